/*
 * Binds InviteRecord items to the list_item_invite_info row layout, filling six text fields per
 * row, each passed through UiHelper.dashIfEmpty before display.
 */
package com.evlavel.trade.ui.mine.invite;

import android.content.Context;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.InviteRecord;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import ui.UiHelper;

public final class InviteRecordAdapter extends BaseRecyclerAdapter {
    public InviteRecordAdapter(Context context) {
        super(context, null, null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.list_item_invite_info;
    }

    @Override
    public final void bindItem(final BaseViewHolder holder, final Object object, int position) {
        // Every item must be an InviteRecord; any other object makes this cast throw
        // ClassCastException.
        InviteRecord item = (InviteRecord) object;

        holder.setText(R.id.tv_invite_time, UiHelper.dashIfEmpty(item.getCreateTime()));

        //B类客户
        holder.setText(R.id.tv_invite_class_b, UiHelper.dashIfEmpty(item.getBname()));
        //C类客户
        holder.setText(R.id.tv_invite_class_c, UiHelper.dashIfEmpty(item.getCname()));
        //交易量
        holder.setText(R.id.tv_invite_transaction, UiHelper.dashIfEmpty(item.getOrderAmount()));
        //返利
        holder.setText(R.id.tv_invite_voucher, UiHelper.dashIfEmpty(item.getRebate()));
        // The award value goes to the coupon field, while the rebate above fills the voucher
        // field.
        holder.setText(R.id.tv_invite_coupon, UiHelper.dashIfEmpty(item.getAward()));
    }
}
