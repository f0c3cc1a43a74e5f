/*
 * Click listener tied to one order row: each click flips that order's expanded flag and asks the
 * adapter to redraw only the stored position, so the adapter's bind shows or hides the detail
 * panel.
 */
package app.trade.history;

import android.view.View;

import com.evlavel.trade.framework.api.model.OrderInfo;

public final class OrderExpandListener implements View.OnClickListener {
    public final OrderListFragment.OrderListAdapter adapter;
    public final OrderInfo order;
    public final int position;
    public OrderExpandListener(
        OrderListFragment.OrderListAdapter adapter, OrderInfo order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        order.setExpanded(!order.isExpanded());
        adapter.notifyItemChanged(position);
    }
}
