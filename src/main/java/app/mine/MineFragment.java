/*
 * Shows the account panel: user ID, balance, bonus, coupon count, daily check-in status and a
 * horizontal strip of check-in days, plus a menu of screens to open. refreshData chooses the path
 * from the "login" flag in the "dc_trade" preferences. A logged-in user's info is fetched and a
 * Handler loop reloads check-in info every 30 seconds, while a guest gets the demo account and
 * placeholder check-in values. Cached JSON under "user", "config" and "demo_account" is parsed
 * with GsonUtils, and an empty model is used when parsing throws. Requests run on the io scheduler
 * and deliver on the main thread to observers that are given this fragment; onStop halts the
 * polling and onDestroy clears any pending tick.
 */
package app.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import account.AccountManager;
import adapter.BaseRecyclerAdapter;
import app.ui.common.BaseBindingFragment;
import app.trade.main.MultiCallback;
import app.dialog.CommonDialog;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.CheckInDay;
import com.evlavel.trade.framework.api.model.CheckInDetail;
import com.evlavel.trade.framework.api.model.CheckInInfo;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.FaqActivity;
import com.evlavel.trade.ui.mine.MessageActivity;
import com.evlavel.trade.ui.mine.coupon.CouponActivity;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;
import com.evlavel.trade.ui.mine.invite.InviteFriendsActivity;
import com.evlavel.trade.ui.mine.level.CheckInDetailActivity;
import com.evlavel.trade.ui.mine.level.LevelActivity;
import com.evlavel.trade.ui.mine.password.ResetPasswordActivity;
import com.evlavel.trade.ui.mine.transaction.TransactionActivity;
import com.evlavel.trade.ui.mine.tutorial.TutorialActivity;

import databinding.FragmentMineBinding;
import ui.UiHelper;
import util.ViewUtils;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Account panel fragment. It is its own click listener, so every tappable view set in
 * onViewCreated is dispatched by view ID in onClick. The Handler, the binding and the lazily built
 * dayAdapter are the state its methods share.
 */
public class MineFragment extends BaseBindingFragment implements View.OnClickListener {
    /**
     * Zero printed in the guest placeholders, giving "Checked: 0" and "0 h 0 m" in
     * updateCheckInView(null).
     */
    public static final int NO_FlAG = 0;
    /**
     * Built on the first successful loadCheckInDetail and attached to recyclerViewDays. Later
     * loads reuse it and only swap its items, so the RecyclerView keeps one adapter.
     */
    public BaseRecyclerAdapter<CheckInDay> dayAdapter;
    public boolean justSigned = false;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment. Messages with what 10 form a loop that posts its own next message.
     */
    @SuppressLint({"HandlerLeak"})
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Only what 10 is handled. scheduleRefresh posts it, and each tick posts the next one.
            if (msg.what == 10) {
                // The login flag is read again on every tick. A user who logs out while the loop
                // runs keeps ticking, but no check-in request is sent until scheduleRefresh(false)
                // stops the loop.
                if (SPUtils.getInstance("dc_trade").getBoolean("login", false)) {
                    MineFragment.loadCheckInInfo(MineFragment.this);
                }
                // The next tick is posted whether or not a request was made. The loop ends only
                // when removeCallbacksAndMessages clears the queue, as in scheduleRefresh, onStop
                // and onDestroy.
                MineFragment.this.handler.sendEmptyMessageDelayed(10, 30000L);
            }
        }
    };

    /**
     * Inflates fragment_mine without attaching it to the container, then looks up each required
     * view in turn. id is updated before every lookup, so the first lookup that returns null drops
     * straight to the throw with that view's ID. Some IDs are only checked for presence and are
     * not kept in the binding.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // id starts at the first view checked, so a missing bg_check_in_top is reported by its own
        // name.
        int id = R.id.bg_check_in_top;
        // bg_check_in_top must exist, but no reference to it is kept.
        if (ViewUtils.findChildViewById(R.id.bg_check_in_top, inflate) != null) {
            id = R.id.btn_check_in;
            LinearLayout btnCheckIn = (LinearLayout) ViewUtils.findChildViewById(R.id.btn_check_in, inflate);
            if (btnCheckIn != null) {
                id = R.id.btn_deposit;
                LinearLayout btnDeposit = (LinearLayout) ViewUtils.findChildViewById(R.id.btn_deposit, inflate);
                if (btnDeposit != null) {
                    id = R.id.btn_withdraw;
                    LinearLayout btnWithdraw = (LinearLayout) ViewUtils.findChildViewById(R.id.btn_withdraw, inflate);
                    if (btnWithdraw != null) {
                        id = R.id.iv_check_in_lock;
                        ImageView ivCheckInLock = (ImageView) ViewUtils.findChildViewById(R.id.iv_check_in_lock, inflate);
                        if (ivCheckInLock != null) {
                            // Balance and bonus rows are kept because onClick opens the deposit
                            // screen from either of them.
                            id = R.id.layout_balance;
                            LinearLayout layoutBalance = (LinearLayout) ViewUtils.findChildViewById(R.id.layout_balance, inflate);
                            if (layoutBalance != null) {
                                id = R.id.layout_bonus;
                                LinearLayout layoutBonus = (LinearLayout) ViewUtils.findChildViewById(R.id.layout_bonus, inflate);
                                if (layoutBonus != null) {
                                    id = R.id.layout_check_in;
                                    ConstraintLayout layoutCheckIn = (ConstraintLayout) ViewUtils.findChildViewById(R.id.layout_check_in, inflate);
                                    if (layoutCheckIn != null) {
                                        id = R.id.layout_coupon;
                                        ConstraintLayout layoutCoupon = (ConstraintLayout) ViewUtils.findChildViewById(R.id.layout_coupon, inflate);
                                        if (layoutCoupon != null) {
                                            id = R.id.layout_menu;
                                            // layout_menu and layout_user_account are presence
                                            // checks only.
                                            if (ViewUtils.findChildViewById(R.id.layout_menu, inflate) != null) {
                                                id = R.id.layout_user_account;
                                                if (ViewUtils.findChildViewById(R.id.layout_user_account, inflate) != null) {
                                                    id = R.id.menu_customer_service;
                                                    TextView menuCustomerService = (TextView) ViewUtils.findChildViewById(R.id.menu_customer_service, inflate);
                                                    if (menuCustomerService != null) {
                                                        id = R.id.menu_exit;
                                                        TextView menuExit = (TextView) ViewUtils.findChildViewById(R.id.menu_exit, inflate);
                                                        if (menuExit != null) {
                                                            id = R.id.menu_faq;
                                                            TextView menuFaq = (TextView) ViewUtils.findChildViewById(R.id.menu_faq, inflate);
                                                            if (menuFaq != null) {
                                                                id = R.id.menu_fund_record;
                                                                TextView menuFundRecord = (TextView) ViewUtils.findChildViewById(R.id.menu_fund_record, inflate);
                                                                if (menuFundRecord != null) {
                                                                    id = R.id.menu_invite_friends;
                                                                    ImageView menuInviteFriends = (ImageView) ViewUtils.findChildViewById(R.id.menu_invite_friends, inflate);
                                                                    if (menuInviteFriends != null) {
                                                                        id = R.id.menu_level;
                                                                        TextView menuLevel = (TextView) ViewUtils.findChildViewById(R.id.menu_level, inflate);
                                                                        if (menuLevel != null) {
                                                                            id = R.id.menu_message;
                                                                            TextView menuMessage = (TextView) ViewUtils.findChildViewById(R.id.menu_message, inflate);
                                                                            if (menuMessage != null) {
                                                                                id = R.id.menu_reset_password;
                                                                                TextView menuResetPassword = (TextView) ViewUtils.findChildViewById(R.id.menu_reset_password, inflate);
                                                                                if (menuResetPassword != null) {
                                                                                    id = R.id.menu_show;
                                                                                    // menu_show is required but not stored.
                                                                                    if (ViewUtils.findChildViewById(R.id.menu_show, inflate) != null) {
                                                                                        id = R.id.menu_tutorials;
                                                                                        TextView menuTutorials = (TextView) ViewUtils.findChildViewById(R.id.menu_tutorials, inflate);
                                                                                        if (menuTutorials != null) {
                                                                                            id = R.id.msg_dot;
                                                                                            View msgDot = ViewUtils.findChildViewById(R.id.msg_dot, inflate);
                                                                                            if (msgDot != null) {
                                                                                                id = R.id.radio_btn_dark;
                                                                                                // The three radio buttons are only checked for
                                                                                                // presence here. refreshData later selects them by
                                                                                                // ID through radioGroupShow.check.
                                                                                                if (ViewUtils.findChildViewById(R.id.radio_btn_dark, inflate) != null) {
                                                                                                    id = R.id.radio_btn_dynamic;
                                                                                                    if (ViewUtils.findChildViewById(R.id.radio_btn_dynamic, inflate) != null) {
                                                                                                        id = R.id.radio_btn_light;
                                                                                                        if (ViewUtils.findChildViewById(R.id.radio_btn_light, inflate) != null) {
                                                                                                            id = R.id.radio_group_show;
                                                                                                            RadioGroup radioGroupShow = (RadioGroup) ViewUtils.findChildViewById(R.id.radio_group_show, inflate);
                                                                                                            if (radioGroupShow != null) {
                                                                                                                id = R.id.recycler_view_days;
                                                                                                                // Kept so onViewCreated can give it a horizontal
                                                                                                                // LinearLayoutManager and loadCheckInDetail can
                                                                                                                // attach the day adapter.
                                                                                                                RecyclerView recyclerViewDays = (RecyclerView) ViewUtils.findChildViewById(R.id.recycler_view_days, inflate);
                                                                                                                if (recyclerViewDays != null) {
                                                                                                                    id = R.id.tv_balance_key;
                                                                                                                    if (ViewUtils.findChildViewById(R.id.tv_balance_key, inflate) != null) {
                                                                                                                        id = R.id.tv_balance_value;
                                                                                                                        TextView tvBalanceValue = (TextView) ViewUtils.findChildViewById(R.id.tv_balance_value, inflate);
                                                                                                                        if (tvBalanceValue != null) {
                                                                                                                            id = R.id.tv_bonus_key;
                                                                                                                            if (ViewUtils.findChildViewById(R.id.tv_bonus_key, inflate) != null) {
                                                                                                                                id = R.id.tv_bonus_value;
                                                                                                                                TextView tvBonusValue = (TextView) ViewUtils.findChildViewById(R.id.tv_bonus_value, inflate);
                                                                                                                                if (tvBonusValue != null) {
                                                                                                                                    id = R.id.tv_check_in;
                                                                                                                                    TextView tvCheckIn = (TextView) ViewUtils.findChildViewById(R.id.tv_check_in, inflate);
                                                                                                                                    if (tvCheckIn != null) {
                                                                                                                                        id = R.id.tv_check_in_detail;
                                                                                                                                        TextView tvCheckInDetail = (TextView) ViewUtils.findChildViewById(R.id.tv_check_in_detail, inflate);
                                                                                                                                        if (tvCheckInDetail != null) {
                                                                                                                                            id = R.id.tv_check_in_rate;
                                                                                                                                            TextView tvCheckInRate = (TextView) ViewUtils.findChildViewById(R.id.tv_check_in_rate, inflate);
                                                                                                                                            if (tvCheckInRate != null) {
                                                                                                                                                id = R.id.tv_coupon_key;
                                                                                                                                                if (ViewUtils.findChildViewById(R.id.tv_coupon_key, inflate) != null) {
                                                                                                                                                    id = R.id.tv_coupon_value;
                                                                                                                                                    TextView tvCouponValue = (TextView) ViewUtils.findChildViewById(R.id.tv_coupon_value, inflate);
                                                                                                                                                    if (tvCouponValue != null) {
                                                                                                                                                        id = R.id.tv_online_days;
                                                                                                                                                        TextView tvOnlineDays = (TextView) ViewUtils.findChildViewById(R.id.tv_online_days, inflate);
                                                                                                                                                        if (tvOnlineDays != null) {
                                                                                                                                                            id = R.id.tv_online_time;
                                                                                                                                                            TextView tvOnlineTime = (TextView) ViewUtils.findChildViewById(R.id.tv_online_time, inflate);
                                                                                                                                                            if (tvOnlineTime != null) {
                                                                                                                                                                id = R.id.tv_user_id;
                                                                                                                                                                TextView tvUserId = (TextView) ViewUtils.findChildViewById(R.id.tv_user_id, inflate);
                                                                                                                                                                if (tvUserId != null) {
                                                                                                                                                                    // Reached only when every lookup above succeeded.
                                                                                                                                                                    // The argument order must match the
                                                                                                                                                                    // FragmentMineBinding constructor. The root is cast
                                                                                                                                                                    // to ScrollView, so a layout with another root type
                                                                                                                                                                    // fails here with a ClassCastException.
                                                                                                                                                                    return new FragmentMineBinding((ScrollView) inflate, btnCheckIn, btnDeposit, btnWithdraw, ivCheckInLock, layoutBalance, layoutBonus, layoutCheckIn, layoutCoupon, menuCustomerService, menuExit, menuFaq, menuFundRecord, menuInviteFriends, menuLevel, menuMessage, menuResetPassword, menuTutorials, msgDot, radioGroupShow, recyclerViewDays, tvBalanceValue, tvBonusValue, tvCheckIn, tvCheckInDetail, tvCheckInRate, tvCouponValue, tvOnlineDays, tvOnlineTime, tvUserId);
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
        // id holds the ID whose lookup failed. For example, if btn_withdraw is absent, id was set
        // to R.id.btn_withdraw just before its lookup, and the message ends with that resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binding from inflateBinding is ready here. Every listener below routes to this
        // fragment's onClick.
        super.onViewCreated(view, savedInstanceState);
        ((FragmentMineBinding) this.binding).tvUserId.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuFundRecord.setText(getString(R.string.menu_transaction) + ">");
        ((FragmentMineBinding) this.binding).btnDeposit.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).btnWithdraw.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).layoutBalance.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).layoutBonus.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).layoutCoupon.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).tvCheckInDetail.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).btnCheckIn.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuInviteFriends.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuLevel.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuFundRecord.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuResetPassword.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuTutorials.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuCustomerService.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuExit.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuFaq.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).menuMessage.setOnClickListener(this);
        ((FragmentMineBinding) this.binding).recyclerViewDays.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        ((FragmentMineBinding) this.binding).radioGroupShow.setOnCheckedChangeListener(new ShowModeChangeListener(this));
        // Server config cached as JSON in the "dc_trade" preferences. It decides whether two menu
        // entries are shown.
        String configJson = SPUtils.getInstance("dc_trade").getString("config");
        ConfigInfo configInfo;
        try {
            // Any parse exception is replaced with a fresh ConfigInfo, so bad cached JSON leaves
            // both entries visible instead of crashing the view setup.
            configInfo = GsonUtils.fromJson(configJson, ConfigInfo.class);
        } catch (Exception e) {
            configInfo = new ConfigInfo();
        }
        // This guard covers fromJson returning null as well as a successful parse.
        if (configInfo != null) {
            // Only the exact string "1" hides an entry.
            if ("1".equals(configInfo.getIsHideOn())) {
                // Looked up through the root view by ID. This is the same view the binding holds
                // as menuInviteFriends.
                view.findViewById(R.id.menu_invite_friends).setVisibility(View.GONE);
            }
            // The same "1" rule hides the tutorials entry.
            if ("1".equals(configInfo.getIsHideVideo())) {
                view.findViewById(R.id.menu_tutorials).setVisibility(View.GONE);
            }
        }
    }

    // 在某些条件下每30秒刷新一次签到数据
    public final void scheduleRefresh(boolean schedule) {
        // Any pending tick is dropped first, so repeated calls never stack parallel loops. For
        // example, two refreshData calls in a row still leave a single 30-second chain.
        this.handler.removeCallbacksAndMessages(null);
        if (schedule) {
            // The first tick runs at once, so check-in info loads right away and then every 30
            // seconds after that.
            this.handler.sendEmptyMessage(10);
        }
    }

    /**
     * Reloads the account part of the panel for the current login state, then restores the
     * display-mode radio selection. It is called from onResume while the drawer is open.
     */
    public void refreshData() {
        if (SPUtils.getInstance("dc_trade").getBoolean("login", false)) {
            // The service proxy is created per call from the shared ApiClient.
            UserService userService = ApiClient.getInstance().create(UserService.class);
            String id;
            // The outer catch covers a parsed user whose member data is missing. In that case the
            // request is still sent, with an empty ID.
            try {
                String userJson = SPUtils.getInstance("dc_trade").getString("user");
                UserInfo user;
                try {
                    // Unparseable cached user JSON becomes an empty UserInfo, and reading its
                    // member data is then guarded by the outer try.
                    user = GsonUtils.fromJson(userJson, UserInfo.class);
                } catch (Exception e) {
                    user = new UserInfo();
                }
                id = user.getMemberResultVo().getId();
            } catch (Exception e) {
                e.printStackTrace();
                id = "";
            }
            // UserInfoObserver is handed the fragment and its activity. The response is delivered
            // on the main thread.
            userService.getUserInfo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UserInfoObserver(this, getActivity()));
            // Restarting the loop here resets the 30-second cycle on every refresh.
            scheduleRefresh(true);
        } else {
            // A guest loads the demo account for ViewUtils.getDeviceId() and sees the
            // placeholder check-in values from updateCheckInView(null).
            ApiClient.getInstance().create(UserService.class).getDemoAccount(ViewUtils.getDeviceId(), 1, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DemoAccountObserver(this, getActivity()));
            // Placeholders are written right away and do not wait for the demo account response.
            updateCheckInView(null);
            // Guests get no polling. Passing false only clears pending ticks.
            scheduleRefresh(false);
        }
        // SHOW_MODE is read from the default SPUtils store, not "dc_trade". A value of 2 selects
        // light, 1 selects dark, and 0, an absent value or any other value selects dynamic.
        int mode = SPUtils.getInstance().getInt("SHOW_MODE", 0);
        // RadioGroup.check notifies the ShowModeChangeListener set in onViewCreated when the
        // checked button changes.
        if (mode == 2) {
            ((FragmentMineBinding) this.binding).radioGroupShow.check(R.id.radio_btn_light);
        } else if (mode == 1) {
            ((FragmentMineBinding) this.binding).radioGroupShow.check(R.id.radio_btn_dark);
        } else {
            ((FragmentMineBinding) this.binding).radioGroupShow.check(R.id.radio_btn_dynamic);
        }
    }

    /**
     * Fills the check-in card. A non-null CheckInInfo supplies server values, and the speed-up
     * rate comes from the cached user. Null writes fixed guest placeholders with an enabled
     * check-in button.
     */
    public void updateCheckInView(CheckInInfo checkInInfo) {
        if (checkInInfo != null) {
            // Any exception in the server branch is printed, and views set before the failure keep
            // their new text. Online time is split from minutes, so 135 minutes shows "2 h 15 m".
            try {
                ((FragmentMineBinding) this.binding).tvCheckInDetail.setText(String.format(getString(R.string.check_in_title), "R$" + checkInInfo.getTotalCouponAmount()));
                ((FragmentMineBinding) this.binding).tvOnlineDays.setText(getString(R.string.checked) + ": " + checkInInfo.getClockDayCount() + " " + getString(R.string.days));
                ((FragmentMineBinding) this.binding).tvOnlineTime.setText(getString(R.string.check_in_online_time_today) + ": " + (checkInInfo.getTodayOnlineMinute() / 60) + " h " + (checkInInfo.getTodayOnlineMinute() % 60) + " m");
                // The rate is not part of CheckInInfo, so the cached user's member level is parsed
                // here.
                String userJson = SPUtils.getInstance("dc_trade").getString("user");
                UserInfo user;
                try {
                    user = GsonUtils.fromJson(userJson, UserInfo.class);
                } catch (Exception e) {
                    user = new UserInfo();
                }
                ((FragmentMineBinding) this.binding).tvCheckInRate.setText(user.getMemberLevelVo().getClockInQuickenRate() + " x");
                // The button and lock image follow the server's isCanClockIn. When it is false,
                // the label reads "checked", the lock shows and taps are disabled.
                if (checkInInfo.isCanClockIn()) {
                    ((FragmentMineBinding) this.binding).tvCheckIn.setText(R.string.check_in);
                    ((FragmentMineBinding) this.binding).ivCheckInLock.setVisibility(View.GONE);
                    ((FragmentMineBinding) this.binding).btnCheckIn.setEnabled(true);
                } else {
                    ((FragmentMineBinding) this.binding).tvCheckIn.setText(R.string.checked);
                    ((FragmentMineBinding) this.binding).ivCheckInLock.setVisibility(View.VISIBLE);
                    ((FragmentMineBinding) this.binding).btnCheckIn.setEnabled(false);
                }
            } catch (Exception e) {
                // Errors are printed and not rethrown, so a bad response leaves the card partly
                // filled instead of crashing the fragment.
                e.printStackTrace();
            }
        } else {
            ((FragmentMineBinding) this.binding).tvCheckInDetail.setText(String.format(getString(R.string.check_in_title), getString(R.string.coupon)));
            ((FragmentMineBinding) this.binding).tvOnlineDays.setText(getString(R.string.checked) + ": " + NO_FlAG);
            ((FragmentMineBinding) this.binding).tvOnlineTime.setText(getString(R.string.check_in_online_time_today) + ": " + NO_FlAG + " h " + NO_FlAG + " m");
            ((FragmentMineBinding) this.binding).tvCheckInRate.setText("1x");
            ((FragmentMineBinding) this.binding).tvCheckIn.setText(R.string.check_in);
            ((FragmentMineBinding) this.binding).ivCheckInLock.setVisibility(View.GONE);
            ((FragmentMineBinding) this.binding).btnCheckIn.setEnabled(true);
        }
    }

    /**
     * Static and given the fragment explicitly, because the Handler's tick calls it through
     * MineFragment.this. CheckInObserver receives the fragment and its activity.
     */
    public static void loadCheckInInfo(MineFragment mineFragment) {
        ApiClient.getInstance().create(UserService.class).getCheckInInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckInObserver(mineFragment, mineFragment.getActivity()));
    }

    /**
     * Writes the user ID, balance, bonus and coupon labels from cached JSON and shows or hides the
     * exit entry. A logged-in user's values come from "user", and a guest's come from
     * "demo_account".
     */
    public static void refreshUserInfo(MineFragment mineFragment) {
        MemberAccount memberAccount;
        // The same "login" flag as refreshData picks between the cached user and the demo account.
        if (SPUtils.getInstance("dc_trade").getBoolean("login", false)) {
            String userJson = SPUtils.getInstance("dc_trade").getString("user");
            UserInfo user;
            try {
                user = GsonUtils.fromJson(userJson, UserInfo.class);
            } catch (Exception e) {
                user = new UserInfo();
            }
            ((FragmentMineBinding) mineFragment.binding).tvUserId.setText("UID:" + user.getMemberResultVo().getId());
            // Only the cached user's account list is scanned. If no account matches, the balance,
            // bonus and coupon labels keep their previous text.
            Iterator<MemberAccount> it = user.getMemberAccountListVo().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                memberAccount = it.next();
                // The first account with type 2 fills all three labels, and the break ignores any
                // later one. For example, in a list typed [1, 2, 2], only the second entry is
                // shown.
                if (2 == memberAccount.getAccountType()) {
                    ((FragmentMineBinding) mineFragment.binding).tvBalanceValue.setText("R$" + memberAccount.getAccountMoney());
                    ((FragmentMineBinding) mineFragment.binding).tvBonusValue.setText("R$" + memberAccount.getGiftAmount());
                    ((FragmentMineBinding) mineFragment.binding).tvCouponValue.setText("x " + memberAccount.getCouponNum());
                    break;
                }
            }
            ((FragmentMineBinding) mineFragment.binding).menuExit.setVisibility(View.VISIBLE);
            // Returning here skips the guest labels below and keeps the exit entry visible.
            return;
        }
        ((FragmentMineBinding) mineFragment.binding).tvUserId.setText(R.string.tourist);
        // The guest labels come from a single cached MemberAccount, not from a list.
        String demoAccountJson = SPUtils.getInstance("dc_trade").getString("demo_account");
        MemberAccount memberAccount2;
        try {
            // A parse failure falls back to an empty MemberAccount, so the labels show whatever
            // its getters return.
            memberAccount2 = GsonUtils.fromJson(demoAccountJson, MemberAccount.class);
        } catch (Exception e) {
            memberAccount2 = new MemberAccount();
        }
        ((FragmentMineBinding) mineFragment.binding).tvBalanceValue.setText("R$" + memberAccount2.getAccountMoney());
        ((FragmentMineBinding) mineFragment.binding).tvBonusValue.setText("R$" + memberAccount2.getGiftAmount());
        ((FragmentMineBinding) mineFragment.binding).tvCouponValue.setText("x " + memberAccount2.getCouponNum());
        ((FragmentMineBinding) mineFragment.binding).menuExit.setVisibility(View.GONE);
    }

    /**
     * Requests the check-in calendar and binds it to recyclerViewDays. The anonymous handler
     * registers its subscription with the fragment and fills or refreshes the day adapter on
     * success.
     */
    public final void loadCheckInDetail() {
        ApiClient.getInstance().create(UserService.class).checkInDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckInDetailHandler(this) {
            @Override
            public final void onSubscribe(Disposable dis) {
                // The subscription is passed to addDisposable, so the fragment's disposal covers
                // this request.
                super.onSubscribe(dis);
                MineFragment.this.addDisposable(dis);
            }

            @Override
            public final void onSuccess(Object obj) {
                // The response is cast to CheckInDetail, so any other payload type would throw a
                // ClassCastException here.
                CheckInDetail checkInDetail = (CheckInDetail) obj;
                // The adapter is created on the first success only. Later calls take the else
                // branch and refresh the existing adapter.
                if (MineFragment.this.dayAdapter == null) {
                    // this here is the anonymous handler, not the fragment. The adapter and its
                    // MultiCallback reach the page through the handler's outer field, and the full
                    // CheckInDetail is passed along with the day list.
                    MineFragment.this.dayAdapter = new CheckInDayAdapter(this, MineFragment.this.getActivity(), checkInDetail.getClockDayCouponList(), new MultiCallback(this, 2), checkInDetail);
                    ((FragmentMineBinding) MineFragment.this.binding).recyclerViewDays.setAdapter(MineFragment.this.dayAdapter);
                } else {
                    // The list is replaced and then notifyDataSetChanged rebinds every row, so no
                    // item-level animation is run.
                    MineFragment.this.dayAdapter.items = checkInDetail.getClockDayCouponList();
                    MineFragment.this.dayAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 签到明细的回调：日历适配器和它的点击回调通过 outer 取到本页面
     */
    public abstract static class CheckInDetailHandler extends ApiObserver {
        /**
         * The fragment that created this handler. Set once in the constructor.
         */
        public final MineFragment outer;

        public CheckInDetailHandler(MineFragment outer) {
            // The activity is read when the handler is built, so it is the one attached at that
            // moment.
            super(outer.getActivity());
            this.outer = outer;
        }
    }

    /**
     * Dispatches on the tapped view's ID. Account screens go through startActivityWithLogin, while
     * tutorials, customer service, check-in detail, FAQ and messages use plain startActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_deposit) {
            ViewUtils.startActivityWithLogin(getActivity(), DepositActivity.class);
        } else if (v.getId() == R.id.btn_withdraw) {
            ViewUtils.startActivityWithLogin(getActivity(), WithdrawActivity.class);
        } else if (v.getId() == R.id.layout_balance || v.getId() == R.id.layout_bonus) {
            ViewUtils.startActivityWithLogin(getActivity(), DepositActivity.class);
        } else if (v.getId() == R.id.layout_coupon) {
            ViewUtils.startActivityWithLogin(getActivity(), CouponActivity.class);
            // Clearing the shared flag keeps onResume from showing the dot again. The fragment's
            // dot and the activity's msgMineDot are hidden together.
            AccountManager.SharedState.accountManager.hasNewNotice = false;
            setBadgeVisible(false);
            // getActivity is cast to MainActivity, so this fragment has to be hosted by it.
            MainActivity mainActivity = (MainActivity) getActivity();
            // Both the activity and its msgMineDot are checked for null before the badge is hidden.
            if (mainActivity != null && mainActivity.msgMineDot != null) {
                mainActivity.msgMineDot.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tv_check_in_detail) {
            ViewUtils.startActivity(getActivity(), CheckInDetailActivity.class, null);
        } else if (v.getId() == R.id.btn_check_in) {
            // Check-in needs a login, so a guest is sent to the login screen instead.
            if (!SPUtils.getInstance("dc_trade").getBoolean("login", false)) {
                ViewUtils.startActivity(getActivity(), LoginActivity.class, null);
            } else {
                // CheckInSignObserver gets the fragment and activity. The request is sent on io
                // and the result is observed on the main thread.
                ApiClient.getInstance().create(UserService.class).checkIn().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).throttleFirst(150L, TimeUnit.MILLISECONDS).subscribe(new CheckInSignObserver(this, getActivity()));
            }
        } else if (v.getId() == R.id.menu_invite_friends) {
            ViewUtils.startActivityWithLogin(getActivity(), InviteFriendsActivity.class);
        } else if (v.getId() == R.id.menu_level) {
            ViewUtils.startActivityWithLogin(getActivity(), LevelActivity.class);
        } else if (v.getId() == R.id.menu_fund_record) {
            ViewUtils.startActivityWithLogin(getActivity(), TransactionActivity.class);
        } else if (v.getId() == R.id.menu_reset_password) {
            ViewUtils.startActivityWithLogin(getActivity(), ResetPasswordActivity.class);
        } else if (v.getId() == R.id.menu_tutorials) {
            ViewUtils.startActivity(getActivity(), TutorialActivity.class, null);
        } else if (v.getId() == R.id.menu_customer_service) {
            ViewUtils.startActivity(getActivity(), CustomerServiceActivity.class, null);
        } else if (v.getId() == R.id.menu_exit) {
            // The dialog needs a live activity as its context, so nothing happens when the
            // fragment is detached.
            if (getActivity() != null) {
                // The exit prompt hands its result to a CallbackDispatcher built with this
                // fragment and code 3.
                new CommonDialog(getActivity(), getString(R.string.exit_tip), new CallbackDispatcher(this, 3), true).show();
            }
        } else if (v.getId() == R.id.tv_user_id) {
            // A logged-in user's tap copies the member ID and shows a toast. A guest's tap opens
            // login instead.
            if (SPUtils.getInstance("dc_trade").getBoolean("login", false)) {
                String id;
                try {
                    String userJson = SPUtils.getInstance("dc_trade").getString("user");
                    UserInfo user;
                    try {
                        user = GsonUtils.fromJson(userJson, UserInfo.class);
                    } catch (Exception e) {
                        // An empty UserInfo replaces unparseable JSON, and the outer catch turns a
                        // missing member record into an empty ID.
                        user = new UserInfo();
                    }
                    id = user.getMemberResultVo().getId();
                } catch (Exception e) {
                    e.printStackTrace();
                    id = "";
                }
                // If the lookup failed, the empty ID is copied and the success toast is still
                // shown.
                ClipboardUtils.copyText(id);
                UiHelper.showSuccessToast(getContext(), getString(R.string.copy_success));
            } else {
                ViewUtils.startActivity(getActivity(), LoginActivity.class, null);
            }
        } else if (v.getId() == R.id.menu_faq) {
            // FAQ and messages check for an attached activity before starting their screens.
            if (getActivity() != null) {
                ViewUtils.startActivity(getActivity(), FaqActivity.class, null);
            }
        } else if (v.getId() == R.id.menu_message) {
            if (getActivity() != null) {
                ViewUtils.startActivity(getActivity(), MessageActivity.class, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cast to MainActivity to read its drawerLayout, so the host has to be that activity.
        MainActivity mainActivity = (MainActivity) getActivity();
        // Data is reloaded only when drawerLayout.isDrawerOpen(GravityCompat.START) returns true. Otherwise
        // the polling stopped in onStop stays stopped after resume.
        if (mainActivity != null && mainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            refreshData();
            loadCheckInDetail();
            // The shared flag only turns the dot on here. It is cleared when the coupon row is
            // tapped.
            if (AccountManager.SharedState.accountManager.hasNewNotice) {
                setBadgeVisible(true);
            }
        }
    }

    /**
     * Shows or hides the message dot. An exception from reaching the binding, such as when it is
     * null, is printed instead of thrown, so callers can use this outside the view's lifetime.
     */
    public final void setBadgeVisible(boolean visible) {
        try {
            ((FragmentMineBinding) this.binding).msgDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending ticks, so the self-posting loop cannot outlive the fragment.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing false only removes queued ticks, so polling stays off until refreshData restarts
        // it.
        scheduleRefresh(false);
    }
}
