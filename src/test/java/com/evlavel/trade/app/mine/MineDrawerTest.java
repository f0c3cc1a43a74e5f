/*
 * Robolectric tests for the account drawer on the main trading screen, run against a TradeServer
 * started before each test. A test launches through the splash with the tutorial marked as used,
 * opens the drawer with its menu button and steps the slide animation by hand, then reads the
 * drawer's binding. It changes server state (member balances, check-in clock, messages, seed
 * config) and waits for the interface to follow. Guest and member behaviour are compared in one
 * test by logging in between two launches. tearDown stops the server and resets the display mode.
 */
package com.evlavel.trade.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.test.core.app.ApplicationProvider;

import account.AccountManager;
import app.mine.CollectedSuccessDialog;
import app.mine.MineFragment;
import databinding.FragmentMineBinding;
import util.ViewUtils;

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

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** M1-M6: the account drawer (MineFragment) of the trading screen. */
@RunWith(RobolectricTestRunner.class)
public class MineDrawerTest {
    /**
     * A fresh server for each test; tests change its members, accounts, orders and seed directly.
     */
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // hasNewNotice lives in static shared state and would otherwise carry over from an earlier
        // test, so the badge checks start with no notice.
        AccountManager.SharedState.accountManager.hasNewNotice = false;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The stored display mode and AppCompat's default night mode are reset, so a theme choice
        // made in m5 does not reach later tests.
        SPUtils.getInstance().remove("SHOW_MODE");
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The app's way in: the splash (tutorial done) opens the trading screen. */
    private static ActivityController<MainActivity> launch() {
        // With used set, the splash skips the tutorial and starts MainActivity. That started
        // intent is replayed into a new controller, because Robolectric only records starts and
        // does not perform them.
        SPUtils.getInstance("dc_trade").put("used", true);
        SplashActivity splash = AppTestSupport.runSplash();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Waits until the chart has a last data point and has stopped loading, so the screen's
        // first server loads are done before the test acts.
        AppTestSupport.idleUntil(() -> c.get().lastDot != null && !c.get().loadingChart, 15000);
        return c;
    }

    private static MineFragment mine(MainActivity main) {
        // The drawer's content is the fragment in layout_main_mine. It is null until the fragment
        // has been added.
        return (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_main_mine);
    }

    /** Opens the drawer with its menu button; returns the drawer's binding. */
    private static FragmentMineBinding open(MainActivity main) {
        main.findViewById(R.id.menu_mine).performClick();
        // nothing draws under Robolectric, and the drawer slides in draw's computeScroll: step it per frame
        for (int i = 0; i < 200 && !main.drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            main.drawerLayout.computeScroll();
            AppTestSupport.idleFor(20);
        }
        // The fragment and its binding can appear after the drawer reports open, so both are
        // awaited before the binding is returned.
        AppTestSupport.idleUntil(() -> mine(main) != null && mine(main).binding != null, 15000);
        return (FragmentMineBinding) mine(main).binding;
    }

    private static void close(MainActivity main) {
        main.drawerLayout.closeDrawer(GravityCompat.START);
        // Closing is stepped the same way until the drawer is no longer visible, with the same
        // 200-frame cap and no failure when the cap is hit.
        for (int i = 0; i < 200 && main.drawerLayout.isDrawerVisible(GravityCompat.START); i++) {
            main.drawerLayout.computeScroll();
            AppTestSupport.idleFor(20);
        }
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String next(Activity a) {
        // Takes the next recorded start from the activity's shadow. If nothing was started,
        // getComponent is called on null and the test fails with a NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String money(double v) {
        // Locale.ROOT fixes the decimal point, so 4321 becomes R$4321.00 whatever the default
        // locale is.
        return "R$" + String.format(Locale.ROOT, "%.2f", v);
    }

    private TradeServer.Member logIn() {
        // Logs in through the real login screen as the demo member, then returns the server's
        // record so the test can read and change its balance and check-in state.
        AppTestSupport.logIn("demo@example.com", "123456");
        return server.member("demo@example.com");
    }

    @Test
    public void m1_headerGuestThenUserRefreshedOnOpen() {
        MainActivity guest = launch().get();
        FragmentMineBinding g = open(guest);
        // The balance arrives from the server after the drawer opens, so it is awaited first. A
        // guest sees the server's demo-account balance.
        AppTestSupport.idleUntil(() -> text(g.tvBalanceValue).startsWith("R$"), 15000);
        assertEquals("Guest", text(g.tvUserId));
        assertEquals(money(server.accounts.get(AccountManager.getDemoAccount().getId()).money), text(g.tvBalanceValue));
        assertEquals(View.GONE, g.menuExit.getVisibility());

        TradeServer.Member m = logIn();
        // A second launch after login yields a new MainActivity, whose drawer then shows member
        // data.
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        // The UID line only changes from Guest once the user data has loaded, so the member's id
        // is awaited before the other fields are asserted.
        AppTestSupport.idleUntil(() -> text(b.tvUserId).equals("UID:" + m.id), 15000);
        assertEquals(money(m.real.money), text(b.tvBalanceValue));
        assertEquals(money(m.real.gift), text(b.tvBonusValue));
        assertEquals(View.VISIBLE, b.menuExit.getVisibility());
        b.tvUserId.performClick();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the bare member id, without the UID: prefix shown in the header.
        assertEquals(m.id, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // the server's balance changes: the next opening shows it
        m.real.money = 4321;
        close(main);
        open(main);
        // The same binding b is reused after reopening, so the refreshed balance must land in the
        // views of the same fragment.
        AppTestSupport.idleUntil(() -> text(b.tvBalanceValue).equals("R$4321.00"), 15000);
    }

    @Test
    public void m2_checkInOnceADayWithSuccessDialog() {
        TradeServer.Member m = logIn();
        // The clock starts at 0.5 days, shown as "Checked in: 0.5 days". After one check-in the
        // server holds 1.0, so a check-in adds 0.5, and the dialog shows 1.
        m.clockDays = 0.5;
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        AppTestSupport.idleUntil(() -> b.layoutCheckIn.getVisibility() == View.VISIBLE && b.btnCheckIn.isEnabled()
                && text(b.tvOnlineDays).equals("Checked in: 0.5 days"), 15000);
        b.btnCheckIn.performClick();
        AppTestSupport.idleUntil(() -> success() != null, 15000);
        Dialog d = success();
        assertEquals("1", text(d.findViewById(R.id.collect_days)));
        assertEquals("Checked in", text(b.tvCheckIn));
        assertFalse(b.btnCheckIn.isEnabled());
        assertEquals(1.0, m.clockDays, 0.001);
        d.findViewById(R.id.collected_close_btn).performClick();
        assertFalse(d.isShowing());
        // a second check-in the same day is refused by the server
        b.btnCheckIn.performClick();
        AppTestSupport.idleFor(1000);
        assertEquals(1.0, m.clockDays, 0.001);
        // a new day: the 30 s poll opens the card again, without another success dialog
        m.clockDate = null;
        // idleFor advances both the looper clock and real time, so 30.5 s spans one full poll
        // period plus a margin.
        AppTestSupport.idleFor(30500);
        AppTestSupport.idleUntil(() -> b.btnCheckIn.isEnabled() && text(b.tvCheckIn).equals("Check in"), 15000);
        // Still exactly one success dialog: reopening the card on the new day must not show
        // another one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof CollectedSuccessDialog).count());
    }

    private static Dialog success() {
        // Finds the first shown CollectedSuccessDialog, or null while none has been shown, which
        // lets the test wait for it to appear.
        return ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof CollectedSuccessDialog).findFirst().orElse(null);
    }

    @Test
    public void m3_dayCardsShowReceivedAndGuestTapOpensLogin() {
        MainActivity guest = launch().get();
        FragmentMineBinding g = open(guest);
        // The server's seed supplies four day cards. The second card is expected to read "3 days"
        // with a "+5" coupon.
        AppTestSupport.idleUntil(() -> g.recyclerViewDays.getChildCount() == 4, 15000);
        assertEquals("3 days", text(g.recyclerViewDays.getChildAt(1).findViewById(R.id.tv_check_in_days)));
        assertEquals("+5", text(g.recyclerViewDays.getChildAt(1).findViewById(R.id.tv_check_in_coupon)));
        // Drains any start recorded earlier, so next() reads only the start caused by the card
        // tap.
        shadowOf(guest).getNextStartedActivity();
        g.recyclerViewDays.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));

        TradeServer.Member m = logIn();
        m.clockDays = 0.5;
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        AppTestSupport.idleUntil(() -> b.recyclerViewDays.getChildCount() == 4 && b.btnCheckIn.isEnabled(), 15000);
        // Before check-in, the first card shows its coupon text.
        assertEquals(View.VISIBLE, b.recyclerViewDays.getChildAt(0).findViewById(R.id.tv_check_in_coupon).getVisibility());
        b.btnCheckIn.performClick();
        // Waits until the server's received set holds 1 and the button has turned off, so the
        // reward is recorded before the drawer is reopened.
        AppTestSupport.idleUntil(() -> m.received.contains(1) && !b.btnCheckIn.isEnabled(), 15000);
        close(main);
        open(main);
        // After reopening, the first card swaps its coupon text for the received icon, while the
        // second card keeps its coupon text.
        AppTestSupport.idleUntil(() -> b.recyclerViewDays.getChildAt(0).findViewById(R.id.iv_check_in_coupon).getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.GONE, b.recyclerViewDays.getChildAt(0).findViewById(R.id.tv_check_in_coupon).getVisibility());
        assertEquals(View.VISIBLE, b.recyclerViewDays.getChildAt(1).findViewById(R.id.tv_check_in_coupon).getVisibility());
    }

    @Test
    public void m4_menuOpensScreensAndCouponBadge() {
        MainActivity guest = launch().get();
        FragmentMineBinding g = open(guest);
        // For a guest, Level is gated and leads to login, while FAQ opens directly.
        g.menuLevel.performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));
        g.menuFaq.performClick();
        assertEquals(FaqActivity.class.getName(), next(guest));

        TradeServer.Member m = logIn();
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        // Parallel arrays: tapping views[i] must start screens[i]. Balance and bonus both lead to
        // the deposit screen, like the deposit button.
        View[] views = {b.btnDeposit, b.btnWithdraw, b.layoutBalance, b.layoutBonus, b.tvCheckInDetail, b.menuInviteFriends,
            b.menuLevel, b.menuFundRecord, b.menuResetPassword, b.menuTutorials, b.menuCustomerService, b.menuFaq, b.menuMessage};
        Class<?>[] screens = {DepositActivity.class, WithdrawActivity.class, DepositActivity.class, DepositActivity.class,
            CheckInDetailActivity.class, InviteFriendsActivity.class, LevelActivity.class, TransactionActivity.class,
            ResetPasswordActivity.class, TutorialActivity.class, CustomerServiceActivity.class, FaqActivity.class, MessageActivity.class};
        // next() consumes each recorded start, so each assertion sees only the start from its own
        // tap.
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            assertEquals(screens[i].getName(), next(main));
        }
        // a new site message (socket notice) marks the badge; opening the coupons clears it
        server.addMessage(m.id, "Hello", 0);
        // The notice must first light the badge on the main screen, then the dot inside the drawer
        // after it is reopened.
        AppTestSupport.idleUntil(() -> main.msgMineDot.getVisibility() == View.VISIBLE, 15000);
        close(main);
        open(main);
        AppTestSupport.idleUntil(() -> b.msgDot.getVisibility() == View.VISIBLE, 15000);
        b.layoutCoupon.performClick();
        assertEquals(CouponActivity.class.getName(), next(main));
        // Opening the coupons must clear both dots and the shared hasNewNotice flag.
        assertEquals(View.GONE, b.msgDot.getVisibility());
        assertEquals(View.GONE, main.msgMineDot.getVisibility());
        assertFalse(AccountManager.SharedState.accountManager.hasNewNotice);
    }

    /**
     * Counts MainActivity creations in m5. It is a field so the anonymous lifecycle callback can
     * increment it.
     */
    private int created;

    @Test
    public void m5_themeRecreatesOnceWithNightModeKeepingOrders() {
        ((Application) ApplicationProvider.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                // Only MainActivity creations are counted, not the splash, so the count starts at
                // 1 after launch.
                created += a instanceof MainActivity ? 1 : 0;
            }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        // system mode: dark inside the config's window (19:00,00:00), light outside it
        assertEquals(darkNow(), ViewUtils.isNightMode(main));
        // Places an order and waits until it is underway, so the recreation below can be checked
        // for keeping it.
        main.findViewById(R.id.layout_trade_call).performClick();
        AppTestSupport.idleUntil(() -> main.underwayOrders.size() == 1, 15000);
        String orderId = main.underwayOrders.get(0).getId();
        // The server's order count is saved to prove that recreation places no new order.
        int orders = server.orders.size();
        // Choosing light must recreate the activity exactly once. c.get() then returns a new
        // instance, created reaches 2, and the mode is stored as 2.
        open(main).radioGroupShow.check(R.id.radio_btn_light);
        AppTestSupport.idleFor(500);
        MainActivity light = c.get();
        assertNotSame(main, light);
        assertEquals(2, created);
        assertEquals(2, SPUtils.getInstance().getInt("SHOW_MODE", 0));
        assertFalse(ViewUtils.isNightMode(light));
        AppTestSupport.idleUntil(() -> light.lastDot != null && light.underwayOrders.size() == 1, 15000);
        // The recreated screen reloads the same underway order from the server instead of losing
        // it.
        assertEquals(orderId, light.underwayOrders.get(0).getId());
        assertEquals(orders, server.orders.size());

        // Choosing dynamic stores 0 and recreates again, so created reaches 3 and night mode once
        // more follows the time of day.
        open(light).radioGroupShow.check(R.id.radio_btn_dynamic);
        AppTestSupport.idleFor(500);
        assertEquals(3, created);
        assertEquals(0, SPUtils.getInstance().getInt("SHOW_MODE", -1));
        assertEquals(darkNow(), ViewUtils.isNightMode(c.get()));
    }

    /** Inside the seed's window: its start is exclusive (to the minute), its end the next midnight. */
    private static boolean darkNow() {
        Calendar now = Calendar.getInstance();
        // Compares minutes since midnight with 1140. At 19:00 the value is 1140, which is not
        // dark; at 19:01 it is 1141, which is dark; through 23:59 (1439) it stays dark, and
        // midnight resets it to 0.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) > 19 * 60;
    }

    @Test
    public void m6_logoutAsksThenLoginClearsSession() {
        logIn();
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        AppTestSupport.idleUntil(() -> b.menuExit.getVisibility() == View.VISIBLE, 15000);
        b.menuExit.performClick();
        // The latest dialog must be the logout confirmation.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Log out of this account?", text(d.findViewById(R.id.tv_content)));
        d.findViewById(R.id.btn_ok).performClick();
        // Confirming must start the login screen, and startNext fails if any other activity was
        // started.
        AppTestSupport.startNext(main, LoginActivity.class);
        // The session in dc_trade must be cleared: the login flag becomes false, and the token and
        // user become empty strings rather than being removed.
        assertFalse(SPUtils.getInstance("dc_trade").getBoolean("login", false));
        assertEquals("", SPUtils.getInstance("dc_trade").getString("token"));
        assertEquals("", SPUtils.getInstance("dc_trade").getString("user"));
    }

    /** Rules the drawer rests on: config switches for the menu and the check-in card, guest taps go to login. */
    @Test
    public void m_configHidesEntriesAndGuestTapsOpenLogin() {
        // The seed is edited before launch so the app's config fetch sees it. isHideOn and
        // isHideVideo set to "1" must hide the invite and tutorial entries, and a false checkIn
        // switch must hide the card.
        server.seed.getAsJsonObject("config").addProperty("isHideOn", "1");
        server.seed.getAsJsonObject("config").addProperty("isHideVideo", "1");
        server.seed.getAsJsonObject("checkIn").addProperty("switch", false);
        MainActivity guest = launch().get();
        FragmentMineBinding g = open(guest);
        assertEquals(View.GONE, g.menuInviteFriends.getVisibility());
        assertEquals(View.GONE, g.menuTutorials.getVisibility());
        // A guest's taps on the UID line and on the check-in button must both lead to login.
        g.tvUserId.performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));
        g.btnCheckIn.performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));

        logIn();
        MainActivity main = launch().get();
        FragmentMineBinding b = open(main);
        // After login, the check-in card must stay hidden while the switch is off.
        AppTestSupport.idleUntil(() -> b.layoutCheckIn.getVisibility() == View.GONE, 15000);
    }
}
