/*
 * Runs the main trading screen. It shows a chart of one asset's prices, with the account and asset
 * panels and the call/put order buttons around it, inside a drawer layout with a side page on each
 * edge. setupViews binds the widgets and listeners and setupChart configures the chart. An asset
 * then flows through bindAssetInfo, resetChart, loadChartData and appendChartDot. ensureChartData
 * builds the chart data from the first dot and fixes the shared time base that candleIndex and
 * lineIndex subtract. uiHandler runs three jobs on one message queue: order-expiry polling (101),
 * socket reconnect (102) and a heartbeat (103); the 101 loop removes entries from underwayOrders
 * once lastDot's time passes their end. A rotation started from this screen first runs
 * dismissAllOverlays, then onConfigurationChanged re-inflates the layout and rebinds everything on
 * the same instance.
 */
package com.evlavel.trade.ui;

import account.AccountManager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.adjust.sdk.Adjust;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.FcmTokenListener;
import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.AdjustParam;
import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.ChartDot;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.model.CouponInfo;
import com.evlavel.trade.framework.api.model.MPCandleEntry;
import com.evlavel.trade.framework.api.model.MPLineEntry;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.framework.api.model.OrderInfo;
import com.evlavel.trade.framework.api.model.TradeParams;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.framework.api.service.CommonService;
import com.evlavel.trade.framework.api.service.TradeService;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.framework.socket.WebSocketAuth;
import com.evlavel.trade.framework.socket.WebSocketClient;
import com.evlavel.trade.framework.socket.WebSocketCmd;
import com.evlavel.trade.framework.widget.CommonTabView;
import com.evlavel.trade.framework.widget.MPChartView;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.tutorial.TutorialActivity;
import com.evlavel.trade.ui.trade.ChartDotView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.opensource.svgaplayer.SVGAImageView;

import app.ui.common.BaseBindingActivity;

import app.dialog.CommonDialog;
import app.dialog.RadioCheckListener;

import formatter.LabelFormatter;
import formatter.PriceFormatter;

import app.trade.history.OrderHistoryFragment;

import image.ImageLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.trade.main.AssetTimeAdapter;
import app.trade.main.ConfigObserver;
import app.trade.main.DeferredRunnable;
import app.trade.main.MainActionCallback;
import app.trade.main.MessageListObserver;
import app.trade.main.OrderInfoListToken;
import app.trade.main.OrderInfoObserver;
import app.trade.main.PopupSelectListener;
import main.RetryLoadAssets;
import main.TradeSocketCallback;
import main.UserInfoObserver;
import app.trade.main.VersionObserver;

import app.mine.MineFragment;

import trade.AssetsDialog;
import trade.ChartConfig;
import trade.OrderPopupDialog;
import trade.TradeOrderDialog;

import ui.SvgaLoader;
import ui.UiHelper;

import util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The activity is also the click listener for every view that setupViews wires with
 * setOnClickListener(this); onClick dispatches on the view id.
 */
public class MainActivity extends BaseBindingActivity implements View.OnClickListener {

    public DrawerLayout drawerLayout;
    /**
     * Holds the edge of the drawer that last opened, recorded in onDrawerOpened. onDrawerClosed
     * needs it because by then neither drawer reports open. It stays -1 until a drawer first
     * opens.
     */
    public int drawerGravity = -1;

    public TextView levelNameText;
    public TextView balanceText;
    public ImageView assetImage;
    public TextView assetNameText;
    public TextView profitabilityText;
    public EditText investEdit;

    public ChartDotView chartDotView;
    public MPChartView chartView;

    /**
     * The screen's trade selection: account type (2 real, otherwise demo), chart type (2 candles,
     * otherwise line), the bound asset and the invest text. It lives on the activity instance, so
     * the rebuild in onConfigurationChanged keeps it.
     */
    public final TradeParams tradeParams = new TradeParams();
    public OrderPopupDialog orderPopupDialog;
    /**
     * Orders placed here or restored from the cache whose end time has not yet been passed by
     * lastDot. The 101 loop removes at most one expired order per tick, and updateOrderBadge shows
     * the list's size.
     */
    public final ArrayList<OrderInfo> underwayOrders = new ArrayList<>();
    public RadioGroup radioGroup;

    public View investLayout;
    public View investMinus;
    public View investPlus;
    public TextView putPriceText;
    public TextView callPriceText;
    public TextView msgRecordText;
    public View msgMineDot;
    public TradeOrderDialog tradeOrderDialog;

    public View tutorialLayout;

    public TextView assetLockText;
    public View assetActionLayout;
    public View assetLockLayout;
    public View assetClosedLayout;

    public View tempoLayout;
    public TextView tempoText;

    public SVGAImageView loadingView;

    /**
     * Newest plotted dot. appendChartDot sets it and resetChart clears it. Its timestamp is the
     * clock the 101 loop compares order end times with, and placeOrder uses its price and time as
     * the order's open values.
     */
    public volatile ChartDot lastDot;
    public MemberAccount currentAccount;
    public boolean assetsLoading = false;
    /**
     * Compared with the bound asset in onResume, which deletes its socket subscription when the
     * ids differ and then clears it.
     */
    public AssetsInfo pendingAssets;

    /**
     * Window sizes, set by orientation in setupViews: 30 and 4 in portrait, 50 and 6 in landscape.
     * visibleCount is the number of candle slots shown. intervalMinutes gives the line chart a
     * visible width of intervalMinutes*60 one-second slots and a lead of intervalMinutes*20
     * seconds past the newest dot.
     */
    public int visibleCount = 30;
    public int intervalMinutes = 4;

    public static final int FLAG = 0;

    /**
     * True after each reset until the first updatePriceLine call. That call then scrolls to the
     * newest point, shows the dot, runs the lock-icon check and clears the flag.
     */
    public volatile boolean needsChartInit = true;
    /**
     * Set by onSocketClosed on a close not flagged manual. While it is set, a failed history
     * request does not schedule its own retry.
     */
    public volatile boolean socketDown = false;
    /**
     * True from resetChart until the history request succeeds; placeOrder ignores taps while it is
     * set.
     */
    public volatile boolean loadingChart = false;

    // 101：检查到期订单，102：重连 socket，103：心跳
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        // The handler is built when the activity is constructed, so with the no-argument
        // constructor it runs on the main thread. Jobs 101 and 103 re-post themselves; job 102
        // does not.
        @Override
        public void handleMessage(Message msg) {
            // Picks the order with the smallest end time. Only it can be due first, so one
            // comparison per tick is enough; when several orders are due, they leave the list one
            // per 500 ms tick.
            if (101 == msg.what) {
                OrderInfo latestOrder = null;
                if (!underwayOrders.isEmpty()) {
                    for (OrderInfo o : underwayOrders) {
                        if (latestOrder == null || o.getEndTimeL() < latestOrder.getEndTimeL()) {
                            latestOrder = o;
                        }
                    }
                }
                // No order is checked before a dot has arrived, because lastDot is the only clock
                // used here.
                if (lastDot != null && latestOrder != null) {
                    // An order is due once the newest dot reaches its end time; its result is
                    // fetched and it leaves the list. Example: end 1000500 with the dot at 1000700
                    // means fetch and remove; with the dot at 1000400 the order stays for the next
                    // tick.
                    if (latestOrder.getEndTimeL() <= lastDot.getTimestamp()) {
                        ApiClient.getInstance().create(TradeService.class).getOrder(latestOrder.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new OrderInfoObserver(MainActivity.this, MainActivity.this));
                        underwayOrders.remove(latestOrder);
                    }
                }

                updateOrderBadge();
                // The loop re-arms only while orders remain. An empty list ends it until
                // placeOrder or loadChartData sends 101 again.
                if (underwayOrders.size() > 0) {
                    uiHandler.sendEmptyMessageDelayed(101, 500L);
                }
            } else if (102 == msg.what) {
                // Reconnect job, posted 3 seconds after an unexpected close. A socket that is
                // already connected again is left alone, and a failed attempt is not rescheduled
                // here.
                if (!WebSocketClient.getInstance().isConnected()) {
                    WebSocketClient.getInstance().connect();
                }
            } else if (103 == msg.what) {
                // Heartbeat: a ping every 5 seconds. For a logged-in user it is followed by an
                // activity report with the background state, user id, token and current account
                // id.
                WebSocketClient.getInstance().sendMessage("ping");

                if (SPUtils.getInstance("dc_trade").getBoolean("login", false)) {
                    boolean background = !AppUtils.isAppForeground();
                    String userId;
                    // Reads the user id from the saved user JSON. A parse failure falls back to an
                    // empty UserInfo, and any exception while reading the id sends an empty id
                    // instead of skipping the report.
                    try {
                        String userStr = SPUtils.getInstance("dc_trade").getString("user");
                        UserInfo user;
                        try {
                            user = GsonUtils.fromJson(userStr, UserInfo.class);
                        } catch (Exception e) {
                            user = new UserInfo();
                        }
                        userId = user.getMemberResultVo().getId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        userId = "";
                    }

                    String token = SPUtils.getInstance("dc_trade").getString("token");
                    String accountId = currentAccount.getId();

                    WebSocketAuth auth = new WebSocketAuth(background, "USER_ACTIVE", userId, token, accountId);
                    WebSocketClient.getInstance().sendMessage(GsonUtils.toJson(auth));
                }

                // Rescheduled on every run, logged in or not, so the heartbeat continues until
                // message 103 is removed by onSocketClosed or onDestroy.
                uiHandler.sendEmptyMessageDelayed(103, 5000L);
            }
        }
    };

    /**
     * Set just before setRequestedOrientation by the rotate button and by back in landscape.
     * onConfigurationChanged rebuilds the views only when it is set, then clears it.
     */
    public boolean rotateRequested = false;

    /**
     * Returns no binding; the layout is set directly with setContentView in onCreate and
     * onConfigurationChanged.
     */
    @Override
    public final ViewBinding inflateBinding() {
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a rotation requested from this screen re-inflates the layout; any other
        // configuration change keeps the current views.
        if (rotateRequested) {
            rotateRequested = false;
            // 重新 inflate 横竖屏布局
            View rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
            setContentView(rootView);
            // The new root is asked for window insets again because it replaced the view hierarchy
            // that received them.
            ViewCompat.requestApplyInsets(rootView);
            // firstInit false makes setupViews keep the current account type. If an asset is
            // bound, setupViews passes it back through bindAssetInfo, and refreshAccountUi then
            // restores the balance and coupon lock on the new views.
            setupViews(false);
            setupChart();
            refreshAccountUi();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("moon", "onCreate");

        setContentView(R.layout.activity_main);

        // setupViews must run before setupChart, because setupChart configures the chartView field
        // that setupViews looks up.
        setupViews(true);
        setupChart();

        // The callback is installed before connect so the first socket events reach this activity.
        WebSocketClient.getInstance().setWebSocketCallback(new TradeSocketCallback(this));
        WebSocketClient.getInstance().connect();

        // 获取 FCM token
        String token = SPUtils.getInstance("dc_trade").getString("fcm_token");
        // A cached FCM token is uploaded at once. Otherwise Firebase Messaging is asked for one
        // and FcmTokenListener receives the result.
        if (TextUtils.isEmpty(token)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(this));
        } else {
            uploadFcmToken(token);
        }

        // 上报广告信息
        if (SPUtils.getInstance("dc_trade").getBoolean("login", false)) {
            CommonService service = ApiClient.getInstance().create(CommonService.class);
            String adid = SPUtils.getInstance("dc_trade").getString("adjust_id");
            adid = TextUtils.isEmpty(adid) ? Adjust.getAdid() : adid;
            String amazonAdid = Adjust.getAmazonAdId(Utils.getApp());
            String googleAdid = SPUtils.getInstance("dc_trade").getString("google_ad_id");
            service.setAdjustIds(GsonUtils.toJson(new AdjustParam(googleAdid, amazonAdid, adid)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConfigObserver(this, this));
        }

        // 站内信
        Map<String, Object> params = new HashMap<>();
        // Asks for one message only (page 1, size 1); MessageListObserver handles the reply.
        params.put("pageNum", 1);
        params.put("pageSize", 1);
        CommonService commonService = ApiClient.getInstance().create(CommonService.class);
        Observable<HttpResult<BaseListEntity<MessageInfo>>> observable = commonService.getMessageList(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageListObserver(this, this));

        // 版本更新
        Map<String, Object> version = new HashMap<>();
        // Sends the installed version code with versionType 1; VersionObserver handles the reply.
        version.put("version", AppUtils.getAppVersionCode());
        version.put("versionType", 1);
        ApiClient.getInstance().create(CommonService.class)
                .checkUpgrade(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VersionObserver(this, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the socket and drops all pending handler jobs (expiry checks, reconnects,
        // heartbeats), so none of them run after the activity is gone.
        WebSocketClient.getInstance().close();
        uiHandler.removeCallbacksAndMessages(null);
        // Ends all three animators of the dot view, including the infinitely repeating lock swing.
        // end() jumps each one to its final value.
        AnimatorSet animatorSet = chartDotView.animatorSet;
        if (animatorSet != null) {
            animatorSet.end();
        }
        ValueAnimator moveAnimator = chartDotView.marginAnimator;
        if (moveAnimator != null) {
            moveAnimator.end();
        }
        Animator swingAnimator = chartDotView.swingAnimator;
        if (swingAnimator != null) {
            swingAnimator.end();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes whichever drawer is open, checking the start edge before the end edge.
        // With both drawers closed it rotates back from landscape, or in portrait shows the exit
        // confirmation.
        int gravity = GravityCompat.START;
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            gravity = GravityCompat.END;
            if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
                // 横屏时返回先切回竖屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rotateRequested = true;
                    dismissAllOverlays();
                    // In this branch the orientation is landscape, so the expression requests
                    // portrait.
                    setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
                // Exit goes through a confirmation dialog instead of finishing directly.
                new CommonDialog(this, getString(R.string.app_exit), new CallbackDispatcher(this, 1), true).show();
                return;
            }
        }
        drawerLayout.closeDrawer(gravity);
    }

    /**
     * Static entry point taking the activity. It drops the selected coupon, then runs the platform
     * back action through superBackPressed; calling onBackPressed here would re-enter the override
     * above and show the dialog again.
     */
    public static void confirmExit(MainActivity activity) {
        AccountManager.SharedState.accountManager.coupon = null;
        activity.superBackPressed();
    }

    private void superBackPressed() {
        super.onBackPressed();
    }

    /**
     * The heartbeat stops on every close. A close flagged manual only clears the flag. Any other
     * close sets socketDown and schedules reconnect message 102 in 3 seconds.
     */
    public static void onSocketClosed(MainActivity activity) {
        activity.uiHandler.removeMessages(103);
        if (WebSocketClient.getInstance().isManualClose()) {
            WebSocketClient.getInstance().setManualClose(false);
        } else {
            activity.socketDown = true;
            activity.uiHandler.sendEmptyMessageDelayed(102, 3000L);
        }
    }

    /**
     * Looks up and wires every view for the current orientation. onCreate passes firstInit true
     * and onConfigurationChanged passes false. The menu buttons, badge, dot and tutorial views are
     * looked up only in portrait, so updateOrderBadge and refreshAccountUi null-check the fields
     * they use.
     */
    public final void setupViews(boolean firstInit) {
        drawerLayout = findViewById(R.id.layout_drawer);
        // Swiping cannot open the drawers; only openDrawer, called from the menu buttons, opens
        // them.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening refreshes that side's fragment, or adds it on the first open. The side
                // is saved in drawerGravity for the close handler.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerGravity = GravityCompat.START;
                    MainActivity.refreshMineFragment(MainActivity.this, true);
                } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerGravity = GravityCompat.END;
                    MainActivity.refreshHistoryFragment(MainActivity.this, true);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing uses the saved side: the mine page stops refreshing and disposes its
                // requests, while the history page ignores a close.
                if (drawerGravity == GravityCompat.START) {
                    MainActivity.refreshMineFragment(MainActivity.this, false);
                } else if (drawerGravity == GravityCompat.END) {
                    MainActivity.refreshHistoryFragment(MainActivity.this, false);
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        String[] tabs;
        // The tab labels differ by orientation, and the chart window sizes are set for it here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            visibleCount = 30;
            intervalMinutes = 4;
            View mine = findViewById(R.id.menu_mine);
            mine.setOnClickListener(this);

            View record = findViewById(R.id.menu_trade_record);
            record.setOnClickListener(this);

            msgMineDot = findViewById(R.id.msg_mine);
            msgRecordText = findViewById(R.id.tv_msg_record);

            tutorialLayout = findViewById(R.id.layout_tutorial);
            findViewById(R.id.tutorial_enter).setOnClickListener(this);
            findViewById(R.id.tutorial_enter_close).setOnClickListener(this);

            tabs = new String[]{getString(R.string.real_account), getString(R.string.demo_account)};
        } else {
            visibleCount = 50;
            intervalMinutes = 6;
            tabs = new String[]{getString(R.string.real_account2), getString(R.string.demo_account2)};
        }

        findViewById(R.id.btn_deposit).setOnClickListener(this);
        findViewById(R.id.btn_rotate).setOnClickListener(this);

        CommonTabView tabView = findViewById(R.id.tab_view);
        radioGroup = tabView.radioGroup;

        // When tradeParams.isFirst is set, it is cleared and a logged-in user starts on the real
        // account (2) if the real balance is above 0, otherwise on demo (1). Example: "0.00" gives
        // 1 and "12.5" gives 2. An unparsable balance keeps the current type.
        if (tradeParams.isFirst) {
            tradeParams.isFirst = false;
            if (AccountManager.isLoggedIn()) {
                try {
                    if (Float.parseFloat(AccountManager.getRealAccount().getAccountMoney()) <= 0) {
                        tradeParams.accountType = 1;
                    } else {
                        tradeParams.accountType = 2;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (firstInit) {
            tradeParams.accountType = 1;
        }

        // The right radio button stands for type 1 and the left for type 2, matching
        // onRightSelected and onLeftSelected below.
        if (tradeParams.accountType == 1) {
            ((RadioButton) radioGroup.findViewById(R.id.radio_btn_right)).setChecked(true);
        } else {
            ((RadioButton) radioGroup.findViewById(R.id.radio_btn_left)).setChecked(true);
        }

        tabView.setTabs(tabs, new CommonTabView.OnTabSelectedListener() {
            // Picking the type already active does nothing. Otherwise the type switches and
            // refreshAccountUi swaps currentAccount and the balance.
            @Override
            public void onRightSelected() {
                if (tradeParams.accountType == 1) {
                    return;
                }
                tradeParams.accountType = 1;
                refreshAccountUi();
            }

            @Override
            public void onLeftSelected() {
                if (tradeParams.accountType == 2) {
                    return;
                }
                tradeParams.accountType = 2;
                refreshAccountUi();
            }
        });

        RadioGroup chartTypeRadioGroup = findViewById(R.id.radio_group_chart_type);
        // chartType 1 checks the line button and any other value the candle button;
        // RadioCheckListener type 1 receives later changes.
        if (tradeParams.chartType == 1) {
            ((RadioButton) chartTypeRadioGroup.findViewById(R.id.radio_btn_line)).setChecked(true);
        } else {
            ((RadioButton) chartTypeRadioGroup.findViewById(R.id.radio_btn_candle)).setChecked(true);
        }
        chartTypeRadioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 1));

        levelNameText = findViewById(R.id.tv_level_name);
        balanceText = findViewById(R.id.tv_balance_value);

        assetImage = findViewById(R.id.iv_asset);
        assetNameText = findViewById(R.id.tv_assets_name);
        profitabilityText = findViewById(R.id.tv_assets_profitability);

        assetLockText = findViewById(R.id.tv_asset_lock);
        assetLockLayout = findViewById(R.id.layout_asset_lock);
        assetClosedLayout = findViewById(R.id.layout_asset_closed);
        assetActionLayout = findViewById(R.id.layout_asset_action);
        tempoLayout = findViewById(R.id.layout_tempo);
        tempoLayout.setOnClickListener(this);
        tempoText = findViewById(R.id.tv_tempo);

        investLayout = findViewById(R.id.layout_invest);
        investEdit = findViewById(R.id.et_invest_value);
        // The invest amount is seeded only while empty. It comes from the saved config's default
        // order amount, or "50" when the config is missing, unparsable or has no default. After
        // that the user's text persists in tradeParams across rotation.
        if (TextUtils.isEmpty(tradeParams.investValue)) {
            String config = SPUtils.getInstance("dc_trade").getString("config");
            ConfigInfo configInfo;
            try {
                configInfo = GsonUtils.fromJson(config, ConfigInfo.class);
            } catch (Exception e) {
                configInfo = new ConfigInfo();
            }
            if (configInfo != null && !TextUtils.isEmpty(configInfo.getDefaultOrderAmount())) {
                tradeParams.investValue = configInfo.getDefaultOrderAmount();
            } else {
                tradeParams.investValue = "50";
            }
        }
        investEdit.setText(tradeParams.investValue);
        investEdit.requestFocus();
        investEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString().trim();
                tradeParams.investValue = amount;
            }
        });
        investMinus = findViewById(R.id.iv_invest_minus);
        investPlus = findViewById(R.id.iv_invest_plus);
        investMinus.setOnClickListener(this);
        investPlus.setOnClickListener(this);
        putPriceText = findViewById(R.id.tv_put_price);
        callPriceText = findViewById(R.id.tv_call_price);

        // Rebinds the asset already selected, for example after rotation, so the new header shows
        // it.
        if (tradeParams.assetInfo != null) {
            bindAssetInfo(tradeParams.assetInfo);
        }

        findViewById(R.id.layout_assets).setOnClickListener(this);
        findViewById(R.id.layout_trade_call).setOnClickListener(this);
        findViewById(R.id.layout_trade_put).setOnClickListener(this);
        chartDotView = findViewById(R.id.dot_view);
        chartView = findViewById(R.id.mp_chart);

        loadingView = findViewById(R.id.iv_loading);
        // The loading animation file differs between landscape and portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SvgaLoader.loadSvga("loading_land.svga", loadingView, null);
        } else {
            SvgaLoader.loadSvga("loading.svga", loadingView, null);
        }
    }

    /**
     * Configures chartView as a horizontally draggable time chart with no zoom and no tap or drag
     * highlight. Labels appear on the bottom x axis and the right y axis only.
     */
    public final void setupChart() {

        chartView.getDescription().setEnabled(false);
        chartView.getLegend().setEnabled(false);

        chartView.setTouchEnabled(true);
        chartView.setScaleEnabled(false);
        chartView.setDragXEnabled(true);
        chartView.setDragYEnabled(false);
        chartView.setNoDataText(null);

        chartView.setPinchZoom(false);
        // 双击不放大
        chartView.setDoubleTapToZoomEnabled(false);
        chartView.setDrawGridBackground(false);
        chartView.setDrawBorders(false);

        chartView.setExtraBottomOffset(5f);
        chartView.setExtraTopOffset(5f);
        chartView.setMinOffset(0f);

        // The y range is re-fitted to the entries currently in view as the window slides.
        chartView.setAutoScaleMinMaxEnabled(true);

        XAxis xAxis = chartView.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        // 底部线
        xAxis.setAxisLineColor(getResources().getColor(R.color.line_chart_axis));
        xAxis.setDrawLabels(true);
        // 底部纵线
        xAxis.setGridColor(getResources().getColor(R.color.line_chart_axis));
        // 底部文字颜色
        xAxis.setTextColor(getResources().getColor(R.color.line_chart_label));
        xAxis.setTextSize(8f);
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);
        xAxis.setLabelCount(5);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new LabelFormatter(2));

        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(true);
        // 右边线
        rightAxis.setAxisLineColor(getResources().getColor(R.color.line_chart_axis));
        rightAxis.setDrawLabels(true);
        // 右边横线
        rightAxis.setGridColor(getResources().getColor(R.color.line_chart_axis));
        // 右边文字颜色
        rightAxis.setTextColor(getResources().getColor(R.color.line_chart_label));
        rightAxis.setTextSize(8f);
        rightAxis.setTypeface(Typeface.DEFAULT_BOLD);

        // 上下预留
        rightAxis.setSpaceTop(15);
        rightAxis.setSpaceBottom(15);

        rightAxis.setValueFormatter(new PriceFormatter(2));

        YAxis leftAxis = chartView.getAxisLeft();
        leftAxis.setEnabled(false);

        // With tap and drag highlighting off, the only highlight is the one appendChartDot sets on
        // the newest point.
        chartView.setHighlightPerTapEnabled(false);
        chartView.setHighlightPerDragEnabled(false);
        chartView.setDrawMarkers(false);

        chartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });

        Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topPaint.setTextSize(com.github.mikephil.charting.utils.Utils.convertDpToPixel(10));
        topPaint.setColor(Color.GRAY);
        Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(1.5f);
        gridPaint.setColor(ContextCompat.getColor(MainActivity.this, R.color.color_5A7FBC));

        Paint oldPaint = new Paint();
        RectF barShadowRect = new RectF();

        // The callback receives a price and pixel coordinates from the chart; updatePriceLine
        // turns them into the call/put price labels and the floating dot's position.
        chartView.setCustomView((y, px, py) -> updatePriceLine(this, y, px, py));

        // DeferredRunnable type 0 is posted, so it runs on a later main-thread turn after this
        // setup returns.
        chartView.post(new DeferredRunnable(this, 0));
    }

    /**
     * Sends the push token together with this device's id. The result is ignored, and the
     * subscription is registered through addDisposable.
     */
    public final void uploadFcmToken(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", ViewUtils.getDeviceId());
        params.put("pushToken", token);
        ApiClient.getInstance().create(CommonService.class)
                .setFcmToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(String data) {

                    }
                });
    }

    /**
     * When no mine fragment exists, it is only added; later opens refresh its data and check-in
     * detail and show its badge when a new notice is flagged. On close its scheduled refresh
     * stops, and its pending requests are disposed and the composite is nulled, so a second close
     * skips disposal.
     */
    public static void refreshMineFragment(MainActivity activity, boolean show) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentById(R.id.layout_main_mine);

        if (oldFragment instanceof MineFragment) {
            MineFragment fragment = (MineFragment) oldFragment;
            if (show) {
                fragment.refreshData();
                fragment.loadCheckInDetail();
                if (AccountManager.SharedState.accountManager.hasNewNotice) {
                    fragment.setBadgeVisible(true);
                }
            } else {
                fragment.scheduleRefresh(false);
                if (fragment.disposables != null) {
                    fragment.disposables.dispose();
                    fragment.disposables = null;
                }
            }
        } else {
            // 新增
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            MineFragment mineFragment = new MineFragment();
            fragmentTransaction.add(R.id.layout_main_mine, mineFragment);

            fragmentTransaction.commit();
        }
    }

    /**
     * Opens the history on the tab matching currentAccount's type. A new fragment gets it through
     * the CURRENT_TAB argument and an existing one through selectTab, followed by reloading its
     * account and orders. A close with show false changes nothing.
     */
    public static void refreshHistoryFragment(MainActivity activity, boolean show) {
        // 记录tab
        int showTab = activity.currentAccount.getAccountType();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentById(R.id.layout_main_history);

        if (oldFragment instanceof OrderHistoryFragment) {
            OrderHistoryFragment fragment = (OrderHistoryFragment) oldFragment;
            if (show) {
                fragment.selectTab(showTab);
                fragment.loadAccount();
                fragment.reloadOrders();
            }
        } else {
            // 新增
            Fragment fragment = new OrderHistoryFragment();
            Bundle args = new Bundle();
            args.putInt("CURRENT_TAB", showTab);
            fragment.setArguments(args);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.layout_main_history, fragment);

            fragmentTransaction.commit();
        }
    }

    /**
     * When logged in, currentAccount follows tradeParams.accountType: 2 gives the real account,
     * anything else demo. When logged out, type 2 opens the login screen and checks the demo tab,
     * leaving currentAccount as it was, while demo works without login.
     */
    public final void refreshAccountUi() {
        if (AccountManager.isLoggedIn()) {
            if (tradeParams.accountType == 2) {
                currentAccount = AccountManager.getRealAccount();
            } else {
                currentAccount = AccountManager.getDemoAccount();
            }

            if (levelNameText != null) {
                levelNameText.setVisibility(View.VISIBLE);
                UserInfo userInfo = AccountManager.getUserInfo();
                levelNameText.setText(userInfo.getMemberLevelVo().getLevelName());
            }
        } else {
            if (tradeParams.accountType == 2) {
                // 弹出登录页面
                ViewUtils.startActivity(this, LoginActivity.class, null);

                RadioButton btn = radioGroup.findViewById(R.id.radio_btn_right);
                btn.setChecked(true);
            } else {
                currentAccount = AccountManager.getDemoAccount();
            }

            if (levelNameText != null) {
                levelNameText.setVisibility(View.GONE);
            }
        }

        // The balance is written only once some account is selected.
        if (currentAccount != null) {
            balanceText.setText(getString(R.string.amount, currentAccount.getAccountMoney()));
        }

        // The redraw is skipped when no order is live or the chart has no data yet.
        if (underwayOrders.size() > 0 && chartView.getData() != null) {
            chartView.invalidate();
        }

        // Coupon state is applied last because it can override the tab selection and lock the
        // amount and account controls.
        updateCouponState();
    }

    /**
     * Fetches the asset list, getPreAllAssets when isHideOn is true and getAllAssets otherwise,
     * and binds the first asset with state 1, the state for which bindAssetInfo shows the trade
     * buttons. assetsLoading stays set until onFinish, so onResume does not start a second load; a
     * failure retries after 3 seconds through RetryLoadAssets.
     */
    public final void loadAssets(final boolean isHideOn) {
        assetsLoading = true;
        TradeService tradeService = ApiClient.getInstance().create(TradeService.class);
        Observable<HttpResult<List<AssetsInfo>>> observable;
        if (isHideOn) {
            observable = tradeService.getPreAllAssets();
        } else {
            observable = tradeService.getAllAssets();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChartListener<List<AssetsInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        uiHandler.postDelayed(new RetryLoadAssets(this, isHideOn, 0), 3000);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        assetsLoading = false;
                    }

                    @Override
                    public void onSuccess(List<AssetsInfo> data) {
                        // A null list or no asset in state 1 leaves the current binding unchanged.
                        if (data != null) {
                            try {
                                for (AssetsInfo item : data) {
                                    if (item.getState() == 1) {
                                        bindAssetInfo(item);
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Moves the screen to another asset. It deletes the previous asset's socket stream, stores the
     * new asset, defaults its deal interval to the first listed one and fills the header, then
     * resetChart subscribes and reloads. A null asset is ignored.
     */
    public final void bindAssetInfo(AssetsInfo assetsInfo) {
        if (assetsInfo == null) {
            return;
        }
        // The decimal digit count is stored in ChartConfig before anything is drawn for the new
        // asset.
        ChartConfig.decimalDigits = assetsInfo.getDecimalDigits();

        // 删除资产
        if (tradeParams.assetInfo != null) {
            WebSocketCmd cmd = new WebSocketCmd(tradeParams.assetInfo.getAssetName(), "delete", tradeParams.chartType, tradeParams.searchType);
            WebSocketClient.getInstance().sendMessage(cmd);
        }
        tradeParams.assetInfo = assetsInfo;

        // The first deal interval is chosen only when none is set, so a previously picked interval
        // is kept when the same object is bound again.
        if (assetsInfo.getCurAssetTime() == null && assetsInfo.getDealIntervalList() != null && assetsInfo.getDealIntervalList().size() > 0) {
            tradeParams.assetInfo.setCurAssetTime(assetsInfo.getDealIntervalList().get(0));
        }
        ImageLoader.load(assetsInfo.getPicUrl(), assetImage, R.mipmap.ic_launcher_round);
        assetNameText.setText(assetsInfo.getAssetShowName());
        profitabilityText.setText(assetsInfo.getProfitabilityExtra() + "%");

        // Colour bands by profitability: 170 and above gets colour 1, above 140 colour 2, the rest
        // colour 3. For example 150 gets colour 2, and exactly 140 gets colour 3.
        profitabilityText.setTextColor(this.getResources().getColor(assetsInfo.getProfitabilityExtra() >= 170
                ? R.color.asset_color_1 : (assetsInfo.getProfitabilityExtra() > 140
                ? R.color.asset_color_2 : R.color.asset_color_3)));

        // State 1 shows the trade buttons. Otherwise the lock panel shows the reopening time when
        // openTimeL is positive, or the closed panel with a generic text.
        if (assetsInfo.getState() == 1) {
            assetActionLayout.setVisibility(View.VISIBLE);
            assetLockLayout.setVisibility(View.GONE);
            assetClosedLayout.setVisibility(View.GONE);
        } else {
            assetActionLayout.setVisibility(View.INVISIBLE);
            assetLockLayout.setVisibility(View.VISIBLE);
            if (assetsInfo.getOpenTimeL() > 0) {
                assetClosedLayout.setVisibility(View.GONE);
                assetLockText.setText(getString(R.string.assets_locked_text_1,
                        TimeUtils.millis2String(assetsInfo.getOpenTimeL(), "yyyy/MM/dd HH:mm")));
            } else {
                assetClosedLayout.setVisibility(View.VISIBLE);
                assetLockText.setText(getString(R.string.assets_locked_text_3));
            }
        }

        if (assetsInfo.getCurAssetTime() != null) {
            tempoText.setText(ImageLoader.formatDuration(assetsInfo.getCurAssetTime().getDealVal()));
        }

        // 资产发生变换时，重置线和点
        resetChart();
    }

    /**
     * Clears the chart for the current asset. It marks the chart as loading, sends a fresh socket
     * init when connected, stops any fling and clears the data, then reloads the history. Without
     * a connected socket, only the history request runs.
     */
    public final void resetChart() {
        if (tradeParams.assetInfo == null) {
            return;
        }

        loadingChart = true;
        needsChartInit = true;
        // Clearing lastDot pauses the expiry checks and blocks orders until a new dot arrives.
        lastDot = null;

        if (WebSocketClient.getInstance().isConnected()) {
            if (tradeParams.assetInfo != null) {
                WebSocketCmd cmd = new WebSocketCmd(tradeParams.assetInfo.getAssetName(), "init", tradeParams.chartType, tradeParams.searchType);
                WebSocketClient.getInstance().sendMessage(cmd);
            }
        }

        // 重置 chart
        if (chartView.getData() != null) {
            ((BarLineChartTouchListener) chartView.getOnTouchListener()).stopDeceleration();
            // clear() leaves getData() null, so the next dot makes ensureChartData build new data
            // and re-base the time indices.
            chartView.clear();
        }

        loadChartData();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent that arrives while a coupon is selected closes an open drawer, which
        // brings the chart back into view.
        if (AccountManager.SharedState.accountManager.coupon == null) {
            return;
        }

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (AccountManager.isLoggedIn()) {
            // While login_check_account is set, the account tab follows the real balance, with the
            // same rule and the same fallback as the first setupViews. The flag is then cleared,
            // so this runs once per setting.
            if (SPUtils.getInstance("dc_trade").getBoolean("login_check_account", false)) {
                try {
                    if (Float.parseFloat(AccountManager.getRealAccount().getAccountMoney()) <= 0) {
                        tradeParams.accountType = 1;
                    } else {
                        tradeParams.accountType = 2;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (tradeParams.accountType == 1) {
                    RadioButton btn = radioGroup.findViewById(R.id.radio_btn_right);
                    btn.setChecked(true);
                } else {
                    RadioButton btn = radioGroup.findViewById(R.id.radio_btn_left);
                    btn.setChecked(true);
                }

                SPUtils.getInstance("dc_trade").put("login_check_account", false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A pending asset whose id differs from the bound one has its socket subscription deleted;
        // the field is cleared in both cases.
        if (pendingAssets != null) {
            if (!pendingAssets.getId().equals(tradeParams.assetInfo.getId())) {
                // 删除旧socket订阅
                if (pendingAssets != null) {
                    WebSocketCmd cmd = new WebSocketCmd(pendingAssets.getAssetName(), "delete", tradeParams.chartType, tradeParams.searchType);
                    WebSocketClient.getInstance().sendMessage(cmd);
                }
            }
            pendingAssets = null;
        }

        refreshAccountUi();

        // Refreshes the user info from the server for logged-in users, reading the id from the
        // saved user JSON with the same fallbacks as the heartbeat.
        if (SPUtils.getInstance("dc_trade").getBoolean("login", false)) {
            // 获取用户信息
            UserService userService = ApiClient.getInstance().create(UserService.class);
            String userId;
            try {
                String userStr = SPUtils.getInstance("dc_trade").getString("user");
                UserInfo user;
                try {
                    user = GsonUtils.fromJson(userStr, UserInfo.class);
                } catch (Exception e) {
                    user = new UserInfo();
                }
                userId = user.getMemberResultVo().getId();
            } catch (Exception e) {
                e.printStackTrace();
                userId = "";
            }
            userService.getUserInfo(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserInfoObserver(this, this));
        }

        // Assets load only when none is bound and no load is running. A config isHideOn of "1"
        // selects the getPreAllAssets list.
        if (tradeParams.assetInfo == null && !assetsLoading) {
            // 获取资产列表
            String config = SPUtils.getInstance("dc_trade").getString("config");
            ConfigInfo configInfo;
            try {
                configInfo = GsonUtils.fromJson(config, ConfigInfo.class);
            } catch (Exception e) {
                configInfo = new ConfigInfo();
            }

            if (configInfo != null && "1".equals(configInfo.getIsHideOn())) {
                loadAssets(true);
            } else {
                loadAssets(false);
            }
        }
    }

    /**
     * Requests this asset's history for the current search and chart type, showing the loader
     * meanwhile. A failure retries after 3 seconds through DeferredRunnable type 1 unless
     * socketDown is set. On success the first point creates the data, all points but the last are
     * added directly, and the last goes through appendChartDot to set lastDot, the window and the
     * highlight.
     */
    public final void loadChartData() {
        TradeService tradeService = ApiClient.getInstance().create(TradeService.class);
        tradeService.getOldChartData(tradeParams.assetInfo.getAssetName(), tradeParams.searchType, tradeParams.chartType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChartListener<List<ChartDot>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                        // The dot view stays hidden during the load; the first updatePriceLine
                        // call shows it again.
                        loadingView.setVisibility(View.VISIBLE);
                        chartDotView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (socketDown) {
                            return;
                        }
                        uiHandler.postDelayed(new DeferredRunnable(this, 1), 3000);
                    }

                    @Override
                    public void onSuccess(List<ChartDot> data) {
                        // An empty result only hides the loader; loading still ends and cached
                        // orders are still restored below.
                        if (data == null || data.size() <= 0) {
                            loadingView.setVisibility(View.GONE);
                        } else {
                            ensureChartData(data.get(0));
                            if (data.size() > 1) {
                                if (tradeParams.chartType == 2) {
                                    // Entries are added without notifyDataChanged; the
                                    // appendChartDot call below notifies once for all of them. A
                                    // point that fails to parse is skipped on its own.
                                    for (int i = 0; i < data.size() - 1; i++) {
                                        try {
                                            ChartDot dto = data.get(i);
                                            CandleDataSet dataSet = (CandleDataSet) chartView.getData().getCandleData().getDataSetByIndex(0);
                                            dataSet.getValues().add(new MPCandleEntry(candleIndex(dto.getTimestamp()), Float.parseFloat(dto.getHighPrice()),
                                                    Float.parseFloat(dto.getLowPrice()), Float.parseFloat(dto.getOpenPrice()),
                                                    Float.parseFloat(dto.getClosePrice()), dto));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < data.size() - 1; i++) {
                                        try {
                                            ChartDot dto = data.get(i);
                                            LineDataSet dataSet = (LineDataSet) chartView.getData().getLineData().getDataSetByIndex(0);
                                            dataSet.getValues().add(new MPLineEntry(lineIndex(dto.getTimestamp()), Float.parseFloat(dto.getPrice()), dto));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // 补充最后一个点
                            ChartDot lastDot = data.get(data.size() - 1);
                            appendChartDot(lastDot);

                        }
                        loadingChart = false;

                        // 将缓存的进行中订单转成待检测
                        try {
                            // Orders cached under underway_orders replace the in-memory list, and
                            // the cache is then emptied so they are restored once. A missing or
                            // empty cache leaves the list as it is.
                            String jsonCache = SPUtils.getInstance("dc_trade").getString("underway_orders");
                            List<OrderInfo> cacheList = GsonUtils.fromJson(jsonCache, new OrderInfoListToken().getType());
                            if (cacheList != null && cacheList.size() > 0) {
                                underwayOrders.clear();
                                underwayOrders.addAll(cacheList);
                                // 清空
                                SPUtils.getInstance("dc_trade").put("underway_orders", (String) null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The expiry loop starts only when there are orders and the chart holds
                        // data.
                        if (underwayOrders.size() != 0 && tradeParams.assetInfo != null && chartView.getData() != null) {
                            uiHandler.sendEmptyMessageDelayed(101, 500);
                        }
                    }
                });
    }

    /**
     * Adds one dot, from history or from the socket, and slides the window to it. A null dot or
     * one with timestamp 0 is ignored. lastDot is set before the try, so a dot that fails to parse
     * still moves the expiry clock.
     */
    public final void appendChartDot(ChartDot chartDot) {
        if (chartDot == null) {
            return;
        }
        if (chartDot.getTimestamp() == 0) {
            return;
        }

        lastDot = chartDot;
        ensureChartData(lastDot);
        try {
            Highlight highlight;
            if (tradeParams.chartType == 2) {
                // K线
                int dataCount = chartView.getData().getCandleData().getDataSetByIndex(0).getEntryCount();
                if (dataCount > 0) {
                    MPCandleEntry lastEntry = (MPCandleEntry) chartView.getData().getCandleData().getDataSetByIndex(0).getEntryForIndex(dataCount - 1);
                    if (lastEntry != null) {
                        // Candles: an equal timestamp means the current candle was updated, so the
                        // old entry is removed and replaced instead of duplicated.
                        if (lastEntry.getChartDot().getTimestamp() == chartDot.getTimestamp()) {
                            // 相同的点，刷新
                            chartView.getData().getCandleData().getDataSetByIndex(0).removeLast();
                        }
                    }
                }

                int x = candleIndex(chartDot.getTimestamp());
                MPCandleEntry entry = new MPCandleEntry(x, Float.parseFloat(chartDot.getHighPrice()),
                        Float.parseFloat(chartDot.getLowPrice()), Float.parseFloat(chartDot.getOpenPrice()),
                        Float.parseFloat(chartDot.getClosePrice()), chartDot);
                chartView.getData().getCandleData().getDataSetByIndex(0).addEntry(entry);
                // The chart data must be notified after addEntry so its ranges include the new
                // candle.
                chartView.getData().notifyDataChanged();

                // Example in portrait: visibleCount 30 and x 100 give axis bounds 40..110 and a
                // visible width of 30 slots, leaving 10 empty slots to the right of the newest
                // candle.
                int moveToX = x + (visibleCount / 3);
                chartView.getXAxis().setAxisMinimum(x - 60);
                chartView.getXAxis().setAxisMaximum(moveToX);
                // Offsets are recalculated after the axis bounds change and before the visible
                // range is fixed.
                chartView.calculateOffsets();

                // 固定可见的数据数量
                chartView.setVisibleXRange(visibleCount, visibleCount);

                highlight = new Highlight(x, 0, 0);
                highlight.setDataIndex(0);
            } else {
                // 折线
                int x = lineIndex(chartDot.getTimestamp());
                float price = Float.parseFloat(chartDot.getPrice());
                MPLineEntry entry = new MPLineEntry(x, price, chartDot);
                chartView.getData().getLineData().getDataSetByIndex(0).addEntry(entry);

                // The window starts 600000 ms before the dot, so minX = x - 600 one-second slots.
                int minX = lineIndex(chartDot.getTimestamp() - 600000L);

                // The right edge leads by intervalMinutes*20 seconds. In portrait (4) that is 80
                // s, so moveToX = x + 80, with a visible width of 240 slots.
                int moveToX = lineIndex(intervalMinutes * 20 * 1000L + chartDot.getTimestamp());

                // Only the oldest entry is dropped per call, and only when it is left of minX, so
                // a backlog of old entries shrinks by one per new dot.
                if (chartView.getData().getLineData().getDataSetByIndex(0).getEntryCount() > 0 &&
                        minX > chartView.getData().getLineData().getDataSetByIndex(0).getEntryForIndex(0).getX()) {
                    // 删除
                    chartView.getData().getLineData().getDataSetByIndex(0).removeFirst();
                }
                chartView.getData().notifyDataChanged();

                chartView.getXAxis().setAxisMinimum(minX);
                chartView.getXAxis().setAxisMaximum(moveToX);

                chartView.calculateOffsets();
                chartView.setVisibleXRange(intervalMinutes * 60, intervalMinutes * 60);

                highlight = new Highlight(x, price, 0);
                highlight.setDataIndex(0);
            }

            chartView.highlightValue(highlight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the chart data only when none exists, and sets ChartConfig.baseTimestamp to this
     * dot's time. Every later index is relative to that base, so the base changes only after the
     * chart is cleared. Candle data is used for chartType 2 and line data otherwise.
     */
    public final void ensureChartData(ChartDot chartDot) {
        try {
            if (chartView.getData() == null) {
                ChartConfig.baseTimestamp = chartDot.getTimestamp();
                CombinedData combinedData = new CombinedData();
                if (tradeParams.chartType == 2) {
                    combinedData.setData(new CandleData(ChartConfig.createCandleSource(this)));
                } else {
                    combinedData.setData(new LineData(ChartConfig.createLineSource(this)));
                }
                chartView.setData(combinedData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fed by the chart's custom-view callback with a price and its pixel position. It writes the
     * call/put price labels, styles and moves the floating dot, and on the first call after a
     * reset scrolls to the end and sets up the lock indicator.
     */
    public static void updatePriceLine(MainActivity activity, float priceDataY, double px, double py) {
        String price = UiHelper.formatNumber(priceDataY, activity.tradeParams.assetInfo.getDecimalDigits());
        activity.putPriceText.setText(price);
        activity.callPriceText.setText(price);

        // 绘制 dot 点价格，末尾小数位单独设置字号
        ChartDotView dotView = activity.chartDotView;
        int decimalDigits = activity.tradeParams.assetInfo.getDecimalDigits();
        String dotPrice = UiHelper.formatNumber(priceDataY, decimalDigits);
        if (decimalDigits <= 0) {
            dotView.valueText.setText(dotPrice);
        } else {
            // At most the last 3 decimals are split off and set at 15 sp. Example: "1.23456" with
            // 5 digits gives head "1.23" and tail "456".
            if (decimalDigits > 3) {
                decimalDigits = 3;
            }
            String head = dotPrice.substring(0, dotPrice.length() - decimalDigits);
            String tail = dotPrice.substring(dotPrice.length() - decimalDigits);
            SpanUtils.with(dotView.valueText).append(head).append(tail).setFontSize(15, true).create();
        }

        // 让点保持在图表内容区域内
        if (py > activity.chartView.getContentRect().bottom) {
            dotView.moveTo((int) px, (int) activity.chartView.getContentRect().bottom, !activity.needsChartInit);
        } else if (py < activity.chartView.getContentRect().top) {
            dotView.moveTo((int) px, (int) activity.chartView.getContentRect().top, !activity.needsChartInit);
        } else {
            dotView.moveTo((int) px, (int) py, !activity.needsChartInit);
        }

        if (activity.needsChartInit) {
            activity.needsChartInit = false;
            // 滚动到最新位置
            activity.chartView.moveViewToX(activity.chartView.getXChartMax());

            dotView.setVisibility(View.VISIBLE);

            // The lock icon swings only for an asset that is not in state 1 and has a known
            // opening time. The animator is created once, pivoting at mid-width and a quarter of
            // the height, and reused afterwards.
            if (activity.tradeParams.assetInfo.getState() != 1 && activity.tradeParams.assetInfo.getOpenTimeL() > 0) {
                // 资产锁定时摆动提示
                if (dotView.swingAnimator == null) {
                    View swingView = dotView.lockIcon;
                    swingView.setPivotX(swingView.getWidth() / 2);
                    swingView.setPivotY(swingView.getHeight() / 4);
                    dotView.swingAnimator = ObjectAnimator.ofFloat(dotView.lockIcon, "rotation", -45.0F, 45.0F);
                    dotView.swingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    dotView.swingAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    dotView.swingAnimator.setDuration(1000L);
                }
                dotView.lockIcon.setVisibility(View.VISIBLE);
                dotView.swingAnimator.start();
            } else {
                dotView.lockIcon.setVisibility(View.INVISIBLE);
                Animator swingAnimator = dotView.swingAnimator;
                if (swingAnimator != null) {
                    swingAnimator.end();
                }
            }

            // The loader hides 50 ms after the dot becomes visible.
            activity.chartView.postDelayed(() -> activity.loadingView.setVisibility(View.GONE), 50);
        }
    }

    /**
     * Ignores the tap when no asset or deal interval is set, when no dot or account exists, while
     * history is loading, or when the amount is not a positive integer.
     */
    public final void placeOrder(int direction) {
        if (tradeParams.assetInfo == null || tradeParams.assetInfo.getCurAssetTime() == null) {
            return;
        }
        if (lastDot == null || currentAccount == null) {
            return;
        }

        if (loadingChart) {
            return;
        }

        int investValue = getInvestValue();
        if (investValue <= 0) {
            return;
        }

        HashMap<String, Object> order = new HashMap<>();

        order.put("accountId", currentAccount.getId());
        order.put("asset", tradeParams.assetInfo.getAssetName());
        // Candle charts send the dot's real timestamp as the buy time, line charts its plotted
        // timestamp; both use lastDot's price as the open price.
        if (tradeParams.chartType == 2) {
            order.put("buyTimeL", lastDot.getRealTimeStamp());
        } else {
            order.put("buyTimeL", lastDot.getTimestamp());
        }
        order.put("callOrPut", direction);
        order.put("openPrice", lastDot.getPrice());
        order.put("profit", tradeParams.assetInfo.getProfitabilityExtra());
        order.put("useBonus", 2);
        order.put("dealCode", tradeParams.assetInfo.getCurAssetTime().getDealCode());

        // 是否使用优惠卷
        CouponInfo couponInfo = AccountManager.SharedState.accountManager.coupon;
        // With a coupon the coupon id is attached and the principal sent is 0. Without one,
        // isUseCoupon is 2 and the typed amount is the principal.
        if (couponInfo != null) {
            order.put("couponId", couponInfo.getId());
            order.put("isUseCoupon", 1);
        } else {
            order.put("isUseCoupon", 2);
        }
        order.put("principal", couponInfo != null ? 0 : investValue);

        ApiClient.getInstance().create(TradeService.class).createOrder(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 150ms 内只处理第一次
                .throttleFirst(150, TimeUnit.MILLISECONDS)
                .subscribe(new ApiObserver<OrderInfo>(this, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    // The selected coupon is cleared once the request finishes and the inputs are
                    // unlocked again through updateCouponState.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // 清除已使用的券
                        AccountManager accountManager = AccountManager.SharedState.accountManager;
                        if (accountManager.coupon != null) {
                            accountManager.coupon = null;
                            updateCouponState();
                        }
                    }

                    @Override
                    public void onSuccess(OrderInfo data) {
                        // applyOrderBalance updates the stored balance first. The order joins
                        // expiry tracking only if an asset and chart data still exist. 101 is sent
                        // only when the list was empty, since the loop re-arms itself while the
                        // list is non-empty.
                        if (data != null) {
                            MainActivity.applyOrderBalance(MainActivity.this, data);
                            if (tradeParams.assetInfo == null || chartView.getData() == null) {
                                return;
                            }
                            // 启动到期检测
                            if (underwayOrders.size() == 0) {
                                uiHandler.sendEmptyMessageDelayed(101, 500);
                            }
                            underwayOrders.add(data);
                            updateOrderBadge();

                            // 刷新界面
                            chartView.invalidate();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_mine) {
            openDrawer(GravityCompat.START);
        } else if (v.getId() == R.id.menu_trade_record) {
            openDrawer(GravityCompat.END);
        } else if (v.getId() == R.id.btn_rotate) {
            // rotateRequested is set before the orientation request so that onConfigurationChanged
            // rebuilds the layout.
            rotateRequested = true;
            dismissAllOverlays();
            setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v.getId() == R.id.layout_assets) {
            AssetsDialog dialog = new AssetsDialog(this);
            dialog.show(getSupportFragmentManager(), "asset_list");
        } else if (v.getId() == R.id.btn_deposit) {
            ViewUtils.startActivity(this, DepositActivity.class);
        } else if (v.getId() == R.id.iv_invest_plus) {
            // The amount steps by 5. Unparsable text counts as 0, so plus then gives 5. Minus acts
            // only above 5, e.g. 12 → 7 → 2, then stops.
            int investValue = getInvestValue();
            investEdit.setText(String.valueOf(investValue + 5));
        } else if (v.getId() == R.id.iv_invest_minus) {
            int investValue = getInvestValue();
            if (investValue > 5) {
                investEdit.setText(String.valueOf(investValue - 5));
            }
        } else if (v.getId() == R.id.layout_trade_call) {
            // Direction 1 is sent for the call button and 2 for the put button.
            placeOrder(1);
        } else if (v.getId() == R.id.layout_trade_put) {
            placeOrder(2);
        } else if (v.getId() == R.id.layout_tempo) {
            // Deal interval picker: a popup list as wide as the tempo field. It opens above the
            // field in portrait or when the space below is too short, otherwise below it.
            if (tradeParams.assetInfo == null || tradeParams.assetInfo.getDealIntervalList() == null || tradeParams.assetInfo.getDealIntervalList().size() == 0) {
                return;
            }
            View contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.c9_common_list, null);
            RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            AssetTimeAdapter adapter = new AssetTimeAdapter(this, this, tradeParams.assetInfo.getDealIntervalList());
            recyclerView.setAdapter(adapter);

            boolean isVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            final PopupWindow pop = new PopupWindow(contentView,
                    tempoLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置弹窗动画
            pop.setAnimationStyle(isVertical ? R.style.popup_up_anim : R.style.popup_down_anim);
            // 设置点击外部区域收起弹窗
            pop.setOutsideTouchable(true);
            adapter.itemSelectListener = new PopupSelectListener(MainActivity.this, adapter, pop, 0);

            // 定位
            View view = tempoLayout;
            int offsetY = SizeUtils.dp2px(2);

            // 横屏时的背景没有向下的箭头，所以需要向下弹出
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // 获取view的高度
            int height = view.getHeight();
            boolean noSpaceInBottom = false;

            // 计算自定义布局的高度
            contentView.measure(0, 0);
            int contentViewHeight = contentView.getMeasuredHeight();
            int contentViewWidth = contentView.getMeasuredWidth();

            int actualContentHeight = ScreenUtils.getScreenHeight();
            int actualContentWidth = ScreenUtils.getScreenWidth();
            // Example: screen height 2000, field top 1800 and height 100 leave 100 px below. A 300
            // px list does not fit, so y = 1800 - 300 - dp(2).
            if (actualContentHeight - location[1] - height < contentViewHeight) {
                // 底部空间不足
                noSpaceInBottom = true;
            }

            int[] parentCoords = new int[2];
            parentCoords[0] = location[0];
            if (noSpaceInBottom || isVertical) {
                // 上方
                parentCoords[1] = location[1] - contentViewHeight - offsetY;
            } else {
                // 下方
                parentCoords[1] = location[1] + height + offsetY;
            }

            pop.showAtLocation(tempoLayout, Gravity.NO_GRAVITY, parentCoords[0], parentCoords[1]);
        } else if (v.getId() == R.id.tutorial_enter) {
            ViewUtils.startActivity(this, TutorialActivity.class, null);
        } else if (v.getId() == R.id.tutorial_enter_close) {
            tutorialLayout.setVisibility(View.GONE);
        }
    }

    /**
     * While a coupon is selected, the amount shows the coupon value and the amount controls and
     * account tabs are dimmed and disabled, with the first tab checked. With no coupon everything
     * is re-enabled, but the amount text is left as it is.
     */
    public final void updateCouponState() {
        AccountManager accountManager = AccountManager.SharedState.accountManager;
        if (accountManager.coupon != null) {
            // 使用券时禁止修改投资额和账户
            investLayout.setAlpha(0.3f);
            investEdit.setText(accountManager.coupon.getAmout());
            investEdit.setEnabled(false);
            investMinus.setEnabled(false);
            investPlus.setEnabled(false);
            radioGroup.setAlpha(0.3f);
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            radioGroup.getChildAt(0).setEnabled(false);
            radioGroup.getChildAt(1).setEnabled(false);
        } else {
            investLayout.setAlpha(1);
            investEdit.setEnabled(true);
            investMinus.setEnabled(true);
            investPlus.setEnabled(true);
            radioGroup.setAlpha(1);
            radioGroup.getChildAt(0).setEnabled(true);
            radioGroup.getChildAt(1).setEnabled(true);
        }
    }

    /**
     * Opening fires onDrawerOpened, which refreshes or creates that side's fragment.
     */
    public final void openDrawer(int gravity) {
        drawerLayout.openDrawer(gravity);
    }

    /**
     * 旋转屏幕前关闭抽屉、移除抽屉中的页面并关闭弹窗
     */
    public final void dismissAllOverlays() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }

        // Both drawer fragments are removed, so the next open on the new layout adds fresh ones
        // through refreshMineFragment or refreshHistoryFragment.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment mineFragment = getSupportFragmentManager().findFragmentById(R.id.layout_main_mine);
        Fragment historyFragment = getSupportFragmentManager().findFragmentById(R.id.layout_main_history);
        if (mineFragment != null) {
            fragmentTransaction.remove(mineFragment);
        }
        if (historyFragment != null) {
            fragmentTransaction.remove(historyFragment);
        }
        fragmentTransaction.commit();

        // The dialog references are nulled after dismissal, so nothing later touches dialogs tied
        // to the old layout.
        if (tradeOrderDialog != null) {
            if (tradeOrderDialog.isShowing()) {
                tradeOrderDialog.dismiss();
            }
            tradeOrderDialog = null;
        }
        if (orderPopupDialog != null) {
            if (orderPopupDialog.isShowing()) {
                orderPopupDialog.dismiss();
            }
            orderPopupDialog = null;
        }
    }

    /**
     * 站内信弹窗，已读过的消息不再弹出
     */
    public static void showMessageDialog(MainActivity activity, MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }

        // Read message ids are stored as one comma-separated string; a message is read only when
        // its whole id is among them.
        String messageIds = SPUtils.getInstance("dc_trade").getString("read_message_ids");
        if (!TextUtils.isEmpty(messageIds)) {
            if (Arrays.asList(messageIds.split(",")).contains(messageInfo.getId())) {
                return;
            }
        }

        // 类型 1 只弹给对应的用户
        if (messageInfo.getMessageType() == 1) {
            if (AccountManager.isLoggedIn()) {
                if (!AccountManager.getUserId().equals(messageInfo.getUid())) {
                    return;
                }
            } else {
                return;
            }
        }

        // 按钮文字
        String buttonName = activity.getString(R.string.ok);
        // invokeType 2 and 3 change the button label and any other type keeps OK;
        // MainActionCallback receives the type.
        int invokeType = messageInfo.getInvokeType();
        if (invokeType == 2) {
            buttonName = activity.getString(R.string.deposit);
        } else if (invokeType == 3) {
            buttonName = activity.getString(R.string.invite);
        }

        String message = messageInfo.getContents();
        if (!TextUtils.isEmpty(message)) {
            CommonDialog commonDialog = new CommonDialog(activity,
                    message, buttonName,
                    new MainActionCallback(activity, invokeType));
            commonDialog.show();

            // The id is recorded only when the dialog is shown. A message with empty contents is
            // neither shown nor recorded, so it is checked again next time.
            if (TextUtils.isEmpty(messageIds)) {
                messageIds = messageInfo.getId();
            } else {
                messageIds = messageIds + "," + messageInfo.getId();
            }
            SPUtils.getInstance("dc_trade").put("read_message_ids", messageIds);
        }
    }

    /**
     * Converts a timestamp to a 10-second slot after baseTimestamp. Example: base 1000000 and t
     * 1035000 give 35000/10000 = 3, since integer division truncates.
     */
    public static int candleIndex(long timestamp) {
        return (int) ((timestamp - ChartConfig.baseTimestamp) / 10000L);
    }

    /**
     * One-second slots after baseTimestamp; for example t 1035000 with base 1000000 gives 35.
     */
    public static int lineIndex(long timestamp) {
        return (int) ((timestamp - ChartConfig.baseTimestamp) / 1000L);
    }

    /**
     * Returns 0 for empty, non-numeric or decimal text such as "12.5"; placeOrder treats 0 as no
     * amount.
     */
    public final int getInvestValue() {
        int investValue = 0;
        String input = investEdit.getText().toString().trim();
        try {
            investValue = Integer.parseInt(input);
        } catch (Exception e) {
        }
        return investValue;
    }

    /**
     * Stores the order's returned balance in the matching account. Type 2 updates the first type-2
     * account in the saved user info. Other types update the saved demo account JSON, starting
     * from a new account when parsing fails. The visible balance changes only when the order's
     * type is the one on screen.
     */
    public static void applyOrderBalance(MainActivity activity, OrderInfo data) {
        try {
            if (2 == data.getAccountType()) {
                String balance = data.getBalance();
                // 更新用户信息中的账户信息
                try {
                    UserInfo userInfo = AccountManager.getUserInfo();
                    for (MemberAccount account : userInfo.getMemberAccountListVo()) {
                        if (2 == account.getAccountType()) {
                            account.setAccountMoney(balance);
                            break;
                        }
                    }
                    AccountManager.saveUserInfo(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String balance = data.getBalance();
                String accountStr = SPUtils.getInstance("dc_trade").getString("demo_account");
                MemberAccount demoAccount;
                try {
                    demoAccount = GsonUtils.fromJson(accountStr, MemberAccount.class);
                } catch (Exception e) {
                    demoAccount = new MemberAccount();
                }
                demoAccount.setAccountMoney(balance);
                SPUtils.getInstance("dc_trade").put("demo_account", GsonUtils.toJson(demoAccount));
            }

            // 刷新余额
            if (activity.tradeParams.accountType == data.getAccountType()) {
                activity.balanceText.setText(activity.getString(R.string.amount, data.getBalance()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新进行中订单条数
     */
    public final void updateOrderBadge() {
        // msgRecordText is null until a portrait setupViews has run.
        if (msgRecordText == null) {
            return;
        }
        if (underwayOrders.size() > 0) {
            msgRecordText.setText(new StringBuilder("").append(underwayOrders.size()).toString());
            msgRecordText.setVisibility(View.VISIBLE);
        } else {
            msgRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * 资产列表和图表历史请求的回调（带加载框）。失败后的重试（RetryLoadAssets、DeferredRunnable 类型 1）
     * 通过 activity 回到本页面。
     */
    public abstract class ChartListener<T> extends ApiObserver<T> {
        /**
         * A non-static inner class, so each listener holds its activity; this field exposes that
         * activity to the retry runnables it is handed to.
         */
        public final MainActivity activity = MainActivity.this;

        public ChartListener() {
            super(MainActivity.this, true);
        }
    }
}
