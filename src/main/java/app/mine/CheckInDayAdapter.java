/*
 * Binds one row per CheckInDay, styling each day as unclaimed or completed from the day's own flag
 * and the CheckInDetail given at construction. Strings and colours come through the outer member
 * of the CheckInDetailHandler field, not through the row's view holder.
 */
package app.mine;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.CheckInDay;
import com.evlavel.trade.framework.api.model.CheckInDetail;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.trade.main.MultiCallback;

public final class CheckInDayAdapter extends BaseRecyclerAdapter {
    /**
     * The bindItem parameter has the same name, so bindItem reaches this field as this.holder.
     */
    public final MineFragment.CheckInDetailHandler holder;
    public final CheckInDetail detail;

    public CheckInDayAdapter(MineFragment.CheckInDetailHandler holder, FragmentActivity activity, List<CheckInDay> list, MultiCallback callback, CheckInDetail detail) {
        super(activity, list, callback);
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_check_in_day;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        CheckInDay checkInDay = (CheckInDay)item;

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        // Set on every bind, not only for position 0, because recycled item views keep their old
        // margin. Only the first row gets the 10 dp left inset.
        lp.leftMargin = position == 0 ? SizeUtils.dp2px(10) : 0;
        holder.itemView.setLayoutParams(lp);
        holder.setText(R.id.tv_check_in_days, checkInDay.getClockDay() + " " + this.holder.outer.getString(R.string.days));
        TextView tv;
        // A day looks unclaimed only while the detail is not all received and the day itself is
        // not received. Once isAllReceived is true, every day takes the completed style, so a day
        // with received false still shows the coupon icon.
        if (!detail.isAllReceived() && !checkInDay.isReceived()) {
            holder.getView(R.id.iv_check_in_coupon).setVisibility(View.GONE);
            holder.getView(R.id.tv_check_in_coupon).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_check_in_coupon, "+" + checkInDay.getTotalCoupon());
            holder.getView(R.id.layout_check_in_days).setBackgroundResource(R.drawable.bg_check_in_next);
            tv = (TextView) holder.getView(R.id.tv_check_in_days);
            tv.setTextColor(this.holder.outer.getResources().getColor(R.color.check_in_next));
        } else {
            holder.getView(R.id.iv_check_in_coupon).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_check_in_coupon).setVisibility(View.GONE);
            holder.getView(R.id.layout_check_in_days).setBackgroundResource(R.drawable.bg_check_in_completed);
            tv = (TextView) holder.getView(R.id.tv_check_in_days);
            tv.setTextColor(this.holder.outer.getResources().getColor(R.color.primary));
        }
    }
}
