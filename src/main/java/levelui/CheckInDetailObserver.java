/*
 * Handles the check-in detail API result by filling the check-in screen: a styled heading with the
 * level name and speed-up rate, the next-coupon text, a progress bar toward the next reward day,
 * the minute thresholds, and a horizontal day list. It reaches the views through the activity's
 * binding, cast to CheckInDetailBinding, so the activity must hold that binding before a result
 * arrives. Each subscription is handed to the activity, and the day list is built by
 * CheckInDayAdapter with this observer as its owner.
 */
package levelui;

import android.content.Context;
import android.text.Html;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.CheckInDetail;
import com.evlavel.trade.ui.mine.level.CheckInDetailActivity;
import databinding.CheckInDetailBinding;
import util.ViewUtils;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CheckInDetailObserver extends ApiObserver
{
    public final CheckInDetailActivity activity;


    @Override
    public final void onSubscribe(Disposable d)
    {
        super.onSubscribe(d);
        // Registering the Disposable with the activity lets the activity hold and dispose of the
        // request along with its other subscriptions.
        activity.addDisposable(d);
    }


    @Override
    public final void onSuccess(Object o)
    {
        CheckInDetail val = (CheckInDetail) o;
        CheckInDetailBinding binding = (CheckInDetailBinding) activity.binding;
        // Night mode renders the level name in white and day mode in dark grey, while the rate
        // below always stays red.
        final String color = ViewUtils.isNightMode(activity) ? "<font color='#ffffff'>" : "<font color='#333333'>";

        binding.tvCheckInAccelerate.setText(Html.fromHtml(activity.getString(R.string.check_in_accelerate,
            color + val.getLevelName() + "</font>",
            "<font color='#E93838'>" + val.getClockInQuickenRate() +"</font>")));

        binding.tvNextCoupon.setText(activity.getString(R.string.check_in_next_coupon, val.getNextClockDayCoupon()));
        // Both values are scaled by 100 so a fractional day count still moves the bar: next day 7
        // and count 2.5 give max 700 and progress 250.
        binding.progressCheckIn.setMax(val.getNextClockDayNum() * 100);
        binding.progressCheckIn.setProgress((int) (val.getClockDayCount() * 100.0F));

        // All three labels come from getDayMaxMinute(), shown as at-least and below thresholds and
        // inside the valid-days text.
        binding.tvMinutesAtLeast.setText("≥ " + val.getDayMaxMinute() + activity.getString(R.string.minutes));
        binding.tvMinutesBelow.setText("< " + val.getDayMaxMinute() + activity.getString(R.string.minutes));
        binding.tvValidDays.setText(activity.getString(R.string.check_in_valid_days_value, val.getDayMaxMinute()));

        binding.rvCheckInDays.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives this observer for activity access and the whole result as its
        // shared detail.
        binding.rvCheckInDays.setAdapter(new CheckInDayAdapter(this, activity, val.getClockDayCouponList(), val));
    }




    public CheckInDetailObserver(
        CheckInDetailActivity activity, Context context)
    {
        super(context, true);
        this.activity = activity;
    }
}
