/*
 * Binds deposit amount choices into the product grid of the deposit screen. The item at the
 * activity's selectedProductIndex is drawn with the selected background and primary text colour. A
 * voucher line is added when the product carries a gift amount.
 */
package app.deposit;

import android.view.View;
import android.widget.TextView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.DepositProduct;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import java.util.List;

public class DepositProductAdapter extends BaseRecyclerAdapter {

    private final DepositActivity activity;
    public DepositProductAdapter(DepositActivity activity, DepositActivity context, List<?> data) {
        super(context, data, null);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_deposit_product;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object data, int position) {
        DepositProduct item = (DepositProduct) data;
        // Both branches set the background and the text colour, because a recycled holder may
        // still show the other state from its previous position.
        if (activity.selectedProductIndex == position) {
            holder.itemView.setBackgroundResource(R.drawable.bg_payment_amount_s);
            ((TextView) holder.getView(R.id.tv_amount_value)).setTextColor(activity.getResources().getColor(R.color.primary));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_payment_amount_n);
            ((TextView) holder.getView(R.id.tv_amount_value)).setTextColor(activity.getResources().getColor(R.color.common_text_n));
        }
        holder.setText(R.id.tv_amount_value, "R$" + item.getPrincipal());
        // For example, a gift amount of 5 shows "+ 5". Zero or less hides the voucher view, which
        // has to be hidden explicitly for recycled holders.
        if (item.getGiftAmount() > 0) {
            holder.getView(R.id.tv_voucher_value).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_voucher_value, "+ " + item.getGiftAmount());
        } else {
            holder.getView(R.id.tv_voucher_value).setVisibility(View.GONE);
        }
    }
}
