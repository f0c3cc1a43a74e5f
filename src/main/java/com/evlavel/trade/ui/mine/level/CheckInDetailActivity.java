/*
 * Shows the check-in and level details screen. inflateBinding checks 24 child views of the layout
 * in a fixed order and fails on the first one missing. It keeps the NestedScrollView root plus
 * eight of those views in CheckInDetailBinding. onCreate only sets up the status bar and title,
 * and all loading happens in onResume, which on every resume starts two independent background
 * requests, one for the level list and one for the check-in detail. Each result is delivered on
 * the main thread to its own observer, and the two can arrive in either order.
 */
package com.evlavel.trade.ui.mine.level;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.framework.widget.MarqueeTextView;
import com.gyf.immersionbar.ImmersionBar;

import app.ui.common.BaseBindingActivity;
import databinding.CheckInDetailBinding;
import levelui.CheckInDetailObserver;
import levelui.CheckInLevelObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.viewbinding.ViewBinding;
import util.ViewUtils;

public class CheckInDetailActivity extends BaseBindingActivity {
    @Override
    public final ViewBinding inflateBinding() {
        // Inflated without a parent and not attached, so the returned view is the layout root
        // itself, later cast to NestedScrollView.
        View view = getLayoutInflater().inflate(R.layout.activity_checkin_detail, null, false);
        // i is set just before each lookup so that, when one fails, it holds that view's ID for
        // the exception; the checks stop at the first null.
        int i = R.id.btn_back;
        // The back button, the header image and the day and level containers are required but not
        // kept; only their presence is checked.
        if ((ImageButton) ViewUtils.findChildViewById(R.id.btn_back, view) != null) {
            i = R.id.check_in_top;
            if ((ImageView) ViewUtils.findChildViewById(R.id.check_in_top, view) != null) {
                i = R.id.layout_check_in_days;
                if ((LinearLayout) ViewUtils.findChildViewById(R.id.layout_check_in_days, view) != null) {
                    i = R.id.layout_level_info;
                    if ((ConstraintLayout) ViewUtils.findChildViewById(R.id.layout_level_info, view) != null) {
                        i = R.id.progress_check_in;
                        // The progress bar and the two recycler views that follow are the first
                        // three of the eight views kept for the binding.
                        ProgressBar progressCheckIn = (ProgressBar) ViewUtils.findChildViewById(R.id.progress_check_in, view);
                        if (progressCheckIn != null) {
                            i = R.id.recycler_view_days;
                            RecyclerView recyclerViewDays = (RecyclerView) ViewUtils.findChildViewById(R.id.recycler_view_days, view);
                            if (recyclerViewDays != null) {
                                i = R.id.recycler_view_level;
                                RecyclerView recyclerViewLevel = (RecyclerView) ViewUtils.findChildViewById(R.id.recycler_view_level, view);
                                if (recyclerViewLevel != null) {
                                    i = R.id.title_bar;
                                    // The title bar, like most of the key labels below, is checked
                                    // for presence only.
                                    if ((ConstraintLayout) ViewUtils.findChildViewById(R.id.title_bar, view) != null) {
                                        i = R.id.tv_check_in_rate;
                                        TextView tvCheckInRate = (TextView) ViewUtils.findChildViewById(R.id.tv_check_in_rate, view);
                                        if (tvCheckInRate != null) {
                                            i = R.id.tv_check_in_speed_key;
                                            // These key labels must be MarqueeTextView instances;
                                            // a plain TextView under one of these IDs would fail
                                            // the cast with ClassCastException.
                                            if ((MarqueeTextView) ViewUtils.findChildViewById(R.id.tv_check_in_speed_key, view) != null) {
                                                i = R.id.tv_deposit_amount_key;
                                                if ((MarqueeTextView) ViewUtils.findChildViewById(R.id.tv_deposit_amount_key, view) != null) {
                                                    i = R.id.tv_invite_rules;
                                                    if ((TextView) ViewUtils.findChildViewById(R.id.tv_invite_rules, view) != null) {
                                                        i = R.id.tv_level;
                                                        if ((MarqueeTextView) ViewUtils.findChildViewById(R.id.tv_level, view) != null) {
                                                            i = R.id.tv_level_rules;
                                                            if ((TextView) ViewUtils.findChildViewById(R.id.tv_level_rules, view) != null) {
                                                                i = R.id.tv_min_transaction_amount_key;
                                                                // The two minimum transaction labels are checked for
                                                                // presence only; neither goes into the binding.
                                                                if ((MarqueeTextView) ViewUtils.findChildViewById(R.id.tv_min_transaction_amount_key,
                                                                        view) != null) {
                                                                    i = R.id.tv_min_transaction_num_key;
                                                                    if ((MarqueeTextView) ViewUtils.findChildViewById(R.id.tv_min_transaction_num_key,
                                                                            view) != null) {
                                                                        i = R.id.tv_next_coupon;
                                                                        // The next-coupon text is kept. tv_online_time is
                                                                        // only checked, while tv_online_time_1 and
                                                                        // tv_online_time_2 after it are kept.
                                                                        TextView tvNextCoupon = (TextView) ViewUtils.findChildViewById(R.id.tv_next_coupon,
                                                                                view);
                                                                        if (tvNextCoupon != null) {
                                                                            i = R.id.tv_online_time;
                                                                            if ((TextView) ViewUtils.findChildViewById(R.id.tv_online_time,
                                                                                    view) != null) {
                                                                                i = R.id.tv_online_time_1;
                                                                                TextView tvOnlineTime1 = (TextView) ViewUtils.findChildViewById(R.id.tv_online_time_1,
                                                                                        view);
                                                                                if (tvOnlineTime1 != null) {
                                                                                    i = R.id.tv_online_time_2;
                                                                                    TextView tvOnlineTime2 = (TextView) ViewUtils.findChildViewById(R.id.tv_online_time_2,
                                                                                            view);
                                                                                    if (tvOnlineTime2 != null) {
                                                                                        i = R.id.tv_title;
                                                                                        // tv_title, tv_valid_days and tv_valid_days_1 are
                                                                                        // checked for presence only; tv_valid_days_2 is the
                                                                                        // last view kept.
                                                                                        if ((TextView) ViewUtils.findChildViewById(R.id.tv_title, view)
                                                                                                != null) {
                                                                                            i = R.id.tv_valid_days;
                                                                                            if ((TextView) ViewUtils.findChildViewById(R.id.tv_valid_days,
                                                                                                    view) != null) {
                                                                                                i = R.id.tv_valid_days_1;
                                                                                                if ((TextView) ViewUtils.findChildViewById(R.id.tv_valid_days_1,
                                                                                                        view) != null) {
                                                                                                    i = R.id.tv_valid_days_2;
                                                                                                    TextView tvValidDays2 = (TextView) ViewUtils.findChildViewById(R.id.tv_valid_days_2,
                                                                                                            view);
                                                                                                    if (tvValidDays2 != null) {
                                                                                                        // Reached only when all 24 lookups succeed: 16 of
                                                                                                        // the checked views are dropped, and the root plus
                                                                                                        // eight views are passed on, so the root must be a
                                                                                                        // NestedScrollView.
                                                                                                        return new CheckInDetailBinding((NestedScrollView) view,
                                                                                                                progressCheckIn, recyclerViewDays,
                                                                                                                recyclerViewLevel, tvCheckInRate,
                                                                                                                tvNextCoupon, tvOnlineTime1,
                                                                                                                tvOnlineTime2, tvValidDays2);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first missing view; for example, a layout lacking tv_online_time_2 but having
        // every view before it yields a message with that view's resource name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // statusBarDarkFont(false) asks for light status bar icons and text.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        initTitleBarRes(R.string.check_in);
    }

    @Override
    public final void onResume() {
        // Loading here rather than in onCreate makes the level and check-in data reload each time
        // the screen returns to the foreground, for instance after a screen opened on top of it is
        // closed.
        super.onResume();

        // Both requests start on the io scheduler without waiting for each other, so neither
        // observer can rely on the other's result being shown first.
        ApiClient.getInstance().create(UserService.class)
                .levelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckInLevelObserver(this, this));


        // Runs alongside the level request, and its result reaches CheckInDetailObserver on the
        // main thread.
        ApiClient.getInstance().create(UserService.class)
                .checkInDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckInDetailObserver(this, this));

    }

}
