/*
 * Fills each list_item_coupon row from a CouponInfo: the amount goes after an R$ prefix, and a
 * state label is chosen by the status fixed when the adapter is built.
 */
package coupon;

import android.content.Context;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.CouponInfo;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * 优惠券的一行：金额；未使用的显示"去使用"，已使用的显示"已使用"
 */
public final class CouponAdapter extends BaseRecyclerAdapter<CouponInfo> {
    /**
     * Status code passed in by the coupon list; 1 selects the coupon_use label and any other value
     * selects used.
     */
    public final int status;

    public CouponAdapter(Context context, int status) {
        super(context, null, null);
        this.status = status;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_coupon;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, CouponInfo item, int position) {
        // The amount string is used as it is, so an amount of 10 shows as R$10; no number
        // formatting happens here.
        holder.setText(R.id.tv_coupon_amount, "R$" + item.getAmout());
        holder.setText(R.id.tv_coupon_state, holder.itemView.getContext().getString(status == 1 ? R.string.coupon_use : R.string.used));
    }
}
