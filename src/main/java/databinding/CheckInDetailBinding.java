/*
 * Stores the check-in detail screen inside a NestedScrollView root: a progress bar, two lists for
 * days and levels, and texts for the rate, next coupon, online minute thresholds and valid days.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * activity_checkin_detail。字段按显示的内容命名：
 * tvCheckInAccelerate = tv_check_in_rate，rvCheckInDays = recycler_view_days，
 * rvCheckInLevels = recycler_view_level，tvMinutesAtLeast / tvMinutesBelow = tv_online_time_1 / _2，
 * tvValidDays = tv_valid_days_2
 */
public final class CheckInDetailBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final ProgressBar progressCheckIn;
    public final RecyclerView rvCheckInDays;
    public final RecyclerView rvCheckInLevels;
    public final TextView tvCheckInAccelerate;
    public final TextView tvNextCoupon;
    public final TextView tvMinutesAtLeast;
    public final TextView tvMinutesBelow;
    public final TextView tvValidDays;

    /**
     * The parameter order matches the field order rather than the alphabet, since tvNextCoupon
     * comes before the two minute texts; six of the arguments are TextViews, so swapping them
     * still compiles.
     */
    public CheckInDetailBinding(NestedScrollView rootView, ProgressBar progressCheckIn, RecyclerView rvCheckInDays,
            RecyclerView rvCheckInLevels, TextView tvCheckInAccelerate, TextView tvNextCoupon, TextView tvMinutesAtLeast,
            TextView tvMinutesBelow, TextView tvValidDays) {
        this.rootView = rootView;
        this.progressCheckIn = progressCheckIn;
        this.rvCheckInDays = rvCheckInDays;
        this.rvCheckInLevels = rvCheckInLevels;
        this.tvCheckInAccelerate = tvCheckInAccelerate;
        this.tvNextCoupon = tvNextCoupon;
        this.tvMinutesAtLeast = tvMinutesAtLeast;
        this.tvMinutesBelow = tvMinutesBelow;
        this.tvValidDays = tvValidDays;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
