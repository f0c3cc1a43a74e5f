/*
 * Binds one horizontal list row per check-in day: a day-count label and either a coupon amount or
 * a completed icon. The shared CheckInDetail decides which look each row gets, together with the
 * day's own received flag. The owning CheckInDetailObserver builds this adapter and supplies the
 * activity used for strings and colours.
 */
package levelui;

import android.view.View;
import android.widget.TextView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.CheckInDay;
import com.evlavel.trade.framework.api.model.CheckInDetail;
import com.evlavel.trade.ui.mine.level.CheckInDetailActivity;

import java.util.List;

public final class CheckInDayAdapter extends BaseRecyclerAdapter<CheckInDay>
{
    /**
     * Gives access to owner.activity, which bindItem uses for the "days" string and the text
     * colours.
     */
    public final CheckInDetailObserver owner;
    /**
     * Check-in summary shared by every row; only its isAllReceived() flag is read here.
     */
    public final CheckInDetail detail;

    @Override
    public final int getLayoutId()
    {
        return R.layout.list_item_check_in_day;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, CheckInDay t, int position)
    {
        // Label is the day number, a space, then the localized "days" string, e.g. clock day 3
        // gives "3 " followed by that string.
        holder.setText(R.id.tv_check_in_days, t.getClockDay() + " " + owner.activity.getString(R.string.days));

        // The condition reduces to "detail not all received and this day not received". Example:
        // isAllReceived false and isReceived false shows the "+coupon" text in the next style; if
        // either flag is true, the completed icon branch runs instead.
        if(!detail.isAllReceived() && (detail.isAllReceived() || !t.isReceived())) {
            holder.getView(R.id.iv_check_in_coupon).setVisibility(View.GONE);
            holder.getView(R.id.tv_check_in_coupon).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_check_in_coupon, "+" + t.getTotalCoupon());
            holder.getView(R.id.layout_check_in_days).setBackgroundResource(R.drawable.bg_check_in_next);
            ((TextView) holder.getView(R.id.tv_check_in_days)).setTextColor(owner.activity.getResources().getColor(R.color.check_in_next));
        }
        else {
            // Completed look: the icon replaces the coupon text, whose earlier value is left as is
            // but hidden.
            holder.getView(R.id.iv_check_in_coupon).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_check_in_coupon).setVisibility(View.GONE);
            holder.getView(R.id.layout_check_in_days).setBackgroundResource(R.drawable.bg_check_in_completed);
            ((TextView) holder.getView(R.id.tv_check_in_days)).setTextColor(owner.activity.getResources().getColor(R.color.uncheck_in_next));
        }
    }


    /**
     * The third super argument is passed as null, as in CheckInLevelAdapter.
     */
    public CheckInDayAdapter(CheckInDetailObserver owner, CheckInDetailActivity context, List<CheckInDay> data, CheckInDetail detail)
    {
        super(context, data, null);
        this.owner = owner;
        this.detail = detail;
    }
}
