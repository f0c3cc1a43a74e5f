/*
 * Collects settled orders into a list dialog. addOrder appends to the adapter and redraws. The
 * dismiss listener empties the list, so each showing holds only the orders added since the last
 * close. OrderAdapter draws each order with its icon, name, direction and signed amount.
 */
package trade;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.OrderInfo;
import com.evlavel.trade.ui.MainActivity;

import java.util.ArrayList;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.ui.common.ShortcutClickListener;
import image.ImageLoader;

/**
 * 多个订单同时结算时的结果列表，关闭后清空
 */
public class TradeOrderDialog extends Dialog {

    /**
     * Its items list is the only store of the orders shown.
     */
    public final OrderAdapter adapter;

    public TradeOrderDialog(MainActivity activity) {
        super(activity, R.style.common_dialog);
        setContentView(R.layout.dialog_trade_order);
        // Same width rule as the single order popup: 90% of the shorter screen side.
        getWindow().setLayout(Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OrderAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Close button; code 6 is passed to ShortcutClickListener as given.
        findViewById(R.id.btn_close).setOnClickListener(new ShortcutClickListener(this, 6));
        // Runs on every dismissal, including a cancel, so the list is empty the next time orders
        // are added.
        setOnDismissListener(dialog -> {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Appends with no duplicate check, so an order added twice appears twice.
     */
    public final void addOrder(OrderInfo orderInfo) {
        adapter.items.add(orderInfo);
        adapter.notifyDataSetChanged();
    }

    public static final class OrderAdapter extends BaseRecyclerAdapter<OrderInfo> {
        private final MainActivity activity;

        public OrderAdapter(MainActivity activity) {
            // Starts with a new empty list that addOrder and the dismiss listener then change in
            // place. The third argument is passed as null.
            super(activity, new ArrayList<>(), null);
            this.activity = activity;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.list_item_trade_order;
        }

        /**
         * 状态 3 为亏损（put 颜色），其余为盈利（call 颜色）
         */
        @Override
        protected void bindItem(BaseViewHolder holder, OrderInfo order, int position) {
            ImageLoader.load(order.getAssetIcon(), (ImageView) holder.getView(R.id.iv_asset), R.drawable.asset_default);
            holder.setText(R.id.tv_assets_name, order.getAssetShowName());
            ((ImageView) holder.getView(R.id.iv_trade_type)).setImageResource(order.getCallOrPut() == 2 ? R.drawable.trade_put : R.drawable.trade_call);
            TextView result = (TextView) holder.getView(R.id.tv_trade_result);
            if (order.getState() == 3) {
                // Math.abs keeps a single sign: an earnAmount of -50 is shown as "- " followed by
                // 50 run through R.string.amount.
                result.setText("- " + activity.getString(R.string.amount, String.valueOf(Math.abs(order.getEarnAmount()))));
                result.setTextColor(activity.getResources().getColor(R.color.put));
            } else {
                result.setText("+ " + activity.getString(R.string.amount, String.valueOf(order.getEarnAmount())));
                result.setTextColor(activity.getResources().getColor(R.color.call));
            }
        }
    }
}
