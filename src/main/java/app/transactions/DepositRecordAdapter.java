/*
 * Binds each DepositInfo to a list_item_transaction_deposit row. It fills in the order number,
 * status, amount, date and bonus text, and shows the failure reason only when one exists.
 */
package app.transactions;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.DepositInfo;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class DepositRecordAdapter extends BaseRecyclerAdapter<DepositInfo> {
    public DepositRecordAdapter(FragmentActivity context) {
        // Passes null for the other two base-adapter arguments; the rows are set later by
        // DepositRecordFragment.
        super(context, null, null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.list_item_transaction_deposit;
    }

    @Override
    public final void bindItem(final BaseViewHolder viewHolder, final DepositInfo item, final int position) {
        viewHolder.setText(R.id.tv_order_number, item.getOriginCode());
        viewHolder.setText(R.id.tv_status, item.getStateStr());
        viewHolder.setText(R.id.tv_amount_value, item.getAmount());
        viewHolder.setText(R.id.tv_date_value, item.getDepositTime());
        viewHolder.setText(R.id.tv_bonus_value, item.getAward());
        // Rows are recycled, so the else branch hides the reason view again. Without it, a row
        // that once showed a reason would keep showing it for a deposit that has none.
        if (!TextUtils.isEmpty(item.getFailReason())) {
            viewHolder.getView(R.id.tv_fail_reason).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_fail_reason, item.getFailReason());
        } else {
            viewHolder.getView(R.id.tv_fail_reason).setVisibility(View.GONE);
        }
    }
}
