package com.evlavel.trade.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.test.core.app.ApplicationProvider;

import account.AccountManager;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.SplashActivity;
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

import app.mine.MineFragment;
import databinding.FragmentMineBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** M1-M6: the account drawer of the trading screen. */
@RunWith(RobolectricTestRunner.class)
public class MineDrawerTest {
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AccountManager.SharedState.accountManager.hasNewNotice = false;
        // the mode the seed config's window gives at start, so no activity is recreated then
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        ((android.app.Application) ApplicationProvider.getApplicationContext()).registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle s) { if (a instanceof MainActivity) creates++; System.out.println("CREATED " + a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle s) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }
    int creates;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SPUtils.getInstance().remove("SHOW_MODE");
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The app's way in: the splash (tutorial done) opens the trading screen. */
    private static ActivityController<MainActivity> launch() {
        SPUtils.getInstance("dc_trade").put("used", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.idleUntil(splash::isFinishing, 15000);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        AppTestSupport.idleUntil(() -> c.get().lastDot != null, 15000);
        return c;
    }

    private static MineFragment mine(MainActivity main) {
        return (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_main_mine);
    }

    /** Opens the drawer with its menu button (the slide run frame by frame) and returns its binding. */
    private static FragmentMineBinding open(MainActivity main) {
        main.findViewById(R.id.menu_mine).performClick();
        // No surface draws under Robolectric: step the slide as each frame's draw would.
        for (int i = 0; i < 200 && !main.drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            main.drawerLayout.computeScroll();
            AppTestSupport.idleFor(20);
        }
        AppTestSupport.idleUntil(() -> mine(main) != null && mine(main).binding != null, 15000);
        return (FragmentMineBinding) mine(main).binding;
    }

    private static void close(MainActivity main) {
        main.drawerLayout.closeDrawer(GravityCompat.START);
        for (int i = 0; i < 200 && main.drawerLayout.isDrawerVisible(GravityCompat.START); i++) {
            main.drawerLayout.computeScroll();
            AppTestSupport.idleFor(20);
        }
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private TradeServer.Member logIn() {
        AppTestSupport.logIn("demo@example.com", "123456");
        return server.member("demo@example.com");
    }

    @Test
    public void m1_headerGuestThenUserRefreshedOnOpen() {
        MainActivity guest = launch().get();
        FragmentMineBinding g = open(guest);
        String demoId = AccountManager.getDemoAccount() == null ? null : AccountManager.getDemoAccount().getId();
        AppTestSupport.idleUntil(() -> AccountManager.getDemoAccount() != null && text(g.tvBalanceValue).startsWith("R$"), 15000);
        assertEquals("Guest", text(g.tvUserId));
        assertEquals("R$" + TradeServerText.m2(server.accounts.get(AccountManager.getDemoAccount().getId()).money), text(g.tvBalanceValue));
        assertEquals(View.GONE, g.menuExit.getVisibility());

        TradeServer.Member m = logIn();
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        AppTestSupport.idleUntil(() -> text(b.tvUserId).equals("UID:" + m.id), 15000);
        assertEquals("R$" + TradeServerText.m2(m.real.money), text(b.tvBalanceValue));
        assertEquals(View.VISIBLE, b.menuExit.getVisibility());
        b.tvUserId.performClick();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(m.id, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // the server's balance changes; the next opening shows it
        m.real.money = 4321;
        close(main);
        open(main);
        AppTestSupport.idleUntil(() -> text(b.tvBalanceValue).equals("R$4321.00"), 15000);
    }

    /** Formats as the server does (two decimals). */
    static final class TradeServerText {
        static String m2(double v) {
            return String.format(java.util.Locale.ROOT, "%.2f", v);
        }
    }

    @Test
    public void m2_checkInOnceADayWithSuccessDialog() {
        TradeServer.Member m = logIn();
        m.clockDays = 0.5;
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        AppTestSupport.idleUntil(() -> b.layoutCheckIn.getVisibility() == View.VISIBLE && b.btnCheckIn.isEnabled()
                && text(b.tvOnlineDays).endsWith("0.5 days"), 15000);
        b.btnCheckIn.performClick();
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.collect_days) != null, 15000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1", text(d.findViewById(R.id.collect_days)));
        assertEquals("Checked in", text(b.tvCheckIn));
        assertFalse(b.btnCheckIn.isEnabled());
        assertEquals(1.0, m.clockDays, 0.001);
        assertTrue(m.clockDate != null);
        // a second check-in the same day is refused by the server and changes nothing
        b.btnCheckIn.performClick();
        AppTestSupport.idleFor(1000);
        assertEquals(1.0, m.clockDays, 0.001);
        // a new day: the 30 s poll shows the card open again
        m.clockDate = null;
        AppTestSupport.idleFor(30500);
        AppTestSupport.idleUntil(() -> b.btnCheckIn.isEnabled() && text(b.tvCheckIn).equals("Check in"), 15000);
    }

    @Test
    public void m3_dayCardsShowReceivedAndGuestTapOpensLogin() {
        MainActivity guest = launch().get();
        FragmentMineBinding g = open(guest);
        AppTestSupport.idleUntil(() -> g.recyclerViewDays.getChildCount() == 4, 15000);
        assertEquals("3 days", text(g.recyclerViewDays.getChildAt(1).findViewById(R.id.tv_check_in_days)));
        assertEquals("+5", text(g.recyclerViewDays.getChildAt(1).findViewById(R.id.tv_check_in_coupon)));
        shadowOf(guest).getNextStartedActivity();
        g.recyclerViewDays.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));

        TradeServer.Member m = logIn();
        m.clockDays = 0.5;
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        AppTestSupport.idleUntil(() -> b.recyclerViewDays.getChildCount() == 4 && b.btnCheckIn.isEnabled(), 15000);
        View day1 = b.recyclerViewDays.getChildAt(0);
        assertEquals(View.VISIBLE, day1.findViewById(R.id.tv_check_in_coupon).getVisibility());
        b.btnCheckIn.performClick();
        AppTestSupport.idleUntil(() -> m.received.contains(1) && !b.btnCheckIn.isEnabled(), 15000);
        close(main);
        open(main);
        AppTestSupport.idleUntil(() -> b.recyclerViewDays.getChildAt(0).findViewById(R.id.iv_check_in_coupon).getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.GONE, b.recyclerViewDays.getChildAt(0).findViewById(R.id.tv_check_in_coupon).getVisibility());
        assertEquals(View.VISIBLE, b.recyclerViewDays.getChildAt(1).findViewById(R.id.tv_check_in_coupon).getVisibility());
    }

    @Test
    public void m4_menuOpensScreensAndCouponBadge() {
        MainActivity guest = launch().get();
        FragmentMineBinding g = open(guest);
        g.menuLevel.performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));
        g.menuFaq.performClick();
        assertEquals(FaqActivity.class.getName(), next(guest));

        TradeServer.Member m = logIn();
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        View[] views = {b.btnDeposit, b.btnWithdraw, b.layoutBalance, b.layoutBonus, b.tvCheckInDetail, b.menuInviteFriends,
            b.menuLevel, b.menuFundRecord, b.menuResetPassword, b.menuTutorials, b.menuCustomerService, b.menuFaq, b.menuMessage};
        Class<?>[] screens = {DepositActivity.class, WithdrawActivity.class, DepositActivity.class, DepositActivity.class,
            CheckInDetailActivity.class, InviteFriendsActivity.class, LevelActivity.class, TransactionActivity.class,
            ResetPasswordActivity.class, TutorialActivity.class, CustomerServiceActivity.class, FaqActivity.class, MessageActivity.class};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            assertEquals(screens[i].getName(), next(main));
        }
        // a new site message marks the badge; opening the coupons clears it
        AppTestSupport.idleFor(1000);
        server.addMessage(m.id, "Hello", 0);
        AppTestSupport.idleUntil(() -> main.msgMineDot.getVisibility() == View.VISIBLE, 15000);
        close(main);
        open(main);
        AppTestSupport.idleUntil(() -> b.msgDot.getVisibility() == View.VISIBLE, 15000);
        b.layoutCoupon.performClick();
        assertEquals(CouponActivity.class.getName(), next(main));
        assertEquals(View.GONE, b.msgDot.getVisibility());
        assertEquals(View.GONE, main.msgMineDot.getVisibility());
    }

    @Test
    public void m5_themeRecreatesOnceWithNightModeKeepingOrders() {
        ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        assertTrue(util.ViewUtils.isNightMode(main));
        main.findViewById(R.id.layout_trade_call).performClick();
        AppTestSupport.idleUntil(() -> main.underwayOrders.size() == 1, 15000);
        String orderId = main.underwayOrders.get(0).getId();
        FragmentMineBinding b = open(main);
        int before = server.orders.size();
        b.radioGroupShow.check(R.id.radio_btn_light);
        AppTestSupport.idleFor(500);
        MainActivity again = c.get();
        assertNotSame(main, again);
        assertEquals(2, SPUtils.getInstance().getInt("SHOW_MODE", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(util.ViewUtils.isNightMode(again));
        AppTestSupport.idleUntil(() -> again.lastDot != null && again.underwayOrders.size() == 1, 15000);
        assertEquals(orderId, again.underwayOrders.get(0).getId());
        assertEquals(before, server.orders.size());
        assertEquals(2, creates);
        // system: the config's window (19:00-07:00 never holds: its end is not 00:00) gives dark
        FragmentMineBinding b2 = open(again);
        b2.radioGroupShow.check(R.id.radio_btn_dynamic);
        AppTestSupport.idleFor(500);
        assertEquals(3, creates);
        assertEquals(0, SPUtils.getInstance().getInt("SHOW_MODE", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(util.ViewUtils.isNightMode(c.get()));
    }

    @Test
    public void m6_logoutAsksThenLoginClearsSession() {
        logIn();
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        AppTestSupport.idleUntil(() -> b.menuExit.getVisibility() == View.VISIBLE, 15000);
        b.menuExit.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Log out of this account?", text(d.findViewById(R.id.tv_content)));
        d.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.startNext(main, LoginActivity.class);
        assertFalse(SPUtils.getInstance("dc_trade").getBoolean("login", false));
        assertEquals("", SPUtils.getInstance("dc_trade").getString("token"));
        assertEquals("", SPUtils.getInstance("dc_trade").getString("user"));
    }
}
