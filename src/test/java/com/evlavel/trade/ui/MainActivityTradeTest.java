/*
 * Robolectric tests drive the trading MainActivity end to end against a TradeServer started fresh
 * for each test, checking both what the screen shows and what the server records. Most tests reach
 * the screen as the app does, through the splash or the login screen, using open, which builds the
 * activity from the intent the previous screen queued and waits for the chart. Helpers click
 * views, find shown dialogs, run the drawer's slide by hand and push configuration changes, all
 * waiting on the main looper through AppTestSupport. The controller field holds the running
 * activity so tearDown can destroy it before the server stops.
 */
package com.evlavel.trade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.FcmTokenListener;
import com.evlavel.trade.framework.socket.WebSocketClient;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.coupon.CouponActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.tutorial.TutorialActivity;
import com.evlavel.trade.ui.trade.AssetDetailActivity;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;

import account.AccountManager;
import app.trade.history.OrderHistoryFragment;
import app.trade.history.OrderListFragment;
import main.TradeSocketCallback;
import util.ViewUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** T1-T19: the trading screen and the asset detail against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTradeTest {
    /**
     * The server each test talks to; its orders, accounts, coupons, messages and pushTokens are
     * read back to check what the app sent.
     */
    private TradeServer server;
    /**
     * Controller of the MainActivity under test; tearDown only destroys it when set, and tests
     * that destroy it themselves either set it to null or replace it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The activity the controller built, read directly for fields such as lastDot, loadingChart,
     * underwayOrders and the order dialogs.
     */
    private MainActivity main;

    /**
     * Starts a fresh server before each test and resets state that lives for the whole process,
     * not per test.
     */
    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // process-wide state another test may have left
        AccountManager.SharedState.accountManager.coupon = null;
        // Resets the manual-close flag on the shared socket client, which a screen from an earlier
        // test may have left set.
        WebSocketClient.getInstance().setManualClose(false);
    }

    /**
     * The activity is destroyed before the server stops; controller is null when a test never
     * built a screen or cleared it itself.
     */
    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts the MainActivity that from asked for, as Android would, and waits for its first price. */
    private MainActivity open(Activity from) {
        // Reading the next started intent removes it from the shadow's queue, so a later read sees
        // only newer starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the previous screen went elsewhere, such as the tutorial or the login
        // screen.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume; the controller is kept for
        // tearDown and for the tests that rotate or restart the screen.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        awaitChart();
        return main;
    }

    /** Waits until the history is in (a tick may come first) and the first price drawn. */
    private void awaitChart() {
        // lastDot alone is not enough, so the wait also needs loadingChart cleared and the loading
        // view gone before the chart counts as drawn.
        AppTestSupport.idleUntil(() -> main.lastDot != null && !main.loadingChart && main.loadingView.getVisibility() == View.GONE, 15000);
    }

    /** The app's way in when logged out: the splash (tutorial done) opens the trading screen. */
    private MainActivity launch() {
        return open(splash());
    }

    private static SplashActivity splash() {
        // Sets the tutorial-done flag in the app's preference file so the splash opens
        // MainActivity instead of TutorialPracticeActivity, as StartTest's first-run case shows.
        SPUtils.getInstance("dc_trade").put("used", true);
        return AppTestSupport.runSplash();
    }

    /** Started once (config stored), then logged in: the login screen opens the trading screen. */
    private MainActivity launchLoggedIn() {
        // The splash's own start of MainActivity is never opened; open reads the intent the login
        // screen queued instead.
        splash();
        return open(AppTestSupport.logIn("demo@example.com", "123456"));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Each click idles the looper briefly so work the click handler posted runs before the
        // next assertion.
        AppTestSupport.idleFor(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the RecyclerView has laid out a holder at that position, which only happens
        // after its adapter has data, then returns the row's view for clicking or reading.
        AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 15000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the asset list with its button; returns its row at position. */
    private View assetRow(int position) {
        click(R.id.layout_assets);
        // The asset list is a DialogFragment found by its tag; its rows live in the dialog's own
        // window, not among the activity's views.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("asset_list");
        return row(dialog.getDialog().findViewById(R.id.recycler_view), position);
    }

    /** The showing dialog whose view id shows text (any text when null), or null. */
    private static Dialog find(int id, String text) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the latest match wins; dialogs dismissed since
        // being shown are skipped because the shadow's list still holds them.
        for (int i = all.size() - 1; i >= 0; i--) {
            View v = all.get(i).isShowing() ? all.get(i).findViewById(id) : null;
            if (v != null && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return all.get(i);
            }
        }
        return null;
    }

    private static Dialog dialog(int id, String text) {
        // Polls find until a match shows, then calls it again to return that dialog.
        AppTestSupport.idleUntil(() -> find(id, text) != null, 15000);
        return find(id, text);
    }

    /** No surface draws under Robolectric: runs the drawer's slide as each frame's draw would, until it rests. */
    private void slideDrawer(boolean open) {
        AppTestSupport.idleUntil(() -> {
            // computeScroll steps the drawer's scroller as one frame would; the loop ends only
            // when open and visible both match, so a drawer still sliding does not pass.
            main.drawerLayout.computeScroll();
            return main.drawerLayout.isDrawerOpen(Gravity.END) == open && main.drawerLayout.isDrawerVisible(Gravity.END) == open;
        }, 15000);
    }

    /** The device turns as the screen asked: the new configuration reaches the activity. */
    private void rotate(String qualifier) {
        int uiMode = main.getResources().getConfiguration().uiMode;
        // The qualifier changes Robolectric's device configuration; a copy of the application's
        // configuration carries that change to the activity.
        RuntimeEnvironment.setQualifiers(qualifier);
        Configuration turned = new Configuration(main.getApplication().getResources().getConfiguration());
        turned.uiMode = uiMode; // the app's own night mode stays
        controller.configurationChange(turned);
        // The same instance shows the activity took the change itself rather than being recreated.
        assertSame(main, controller.get());
        awaitChart();
    }

    /** The order list of the history drawer. */
    private OrderListFragment orderList() {
        // Waits for both the history fragment in the drawer and the list fragment in its child
        // manager, since the second is attached only after the first.
        AppTestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout_main_history) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.layout_main_history)
                .getChildFragmentManager().findFragmentById(R.id.container) != null, 15000);
        return (OrderListFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_main_history)
                .getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Places one order with the call button and waits for the server's answer. */
    private TradeServer.Order placeCall() {
        // The count before the click; the wait needs a new server order and a non-empty underway
        // list, so both the server and the screen have seen the order.
        int before = server.orders.size();
        click(R.id.layout_trade_call);
        AppTestSupport.idleUntil(() -> server.orders.size() > before && main.underwayOrders.size() > 0, 15000);
        // Orders are appended, so the last server order is the one just placed.
        return server.orders.get(server.orders.size() - 1);
    }

    private TradeServer.Account demoAccount() {
        // Looks up the account the screen is currently trading on by its id, which is the demo
        // account unless the test switched to the real one.
        return server.accounts.get(main.currentAccount.getId());
    }

    /**
     * A first open binds the first asset with its profit rate and the 30-second interval, and
     * shows the trade buttons rather than the lock.
     */
    @Test
    public void t1_firstOpenAssetIsBound() {
        launch();
        assertEquals("BTC/USDT", text(R.id.tv_assets_name));
        assertEquals("90%", text(R.id.tv_assets_profitability));
        assertEquals("00:30", text(R.id.tv_tempo));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_asset_action).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_asset_lock).getVisibility());
    }

    /**
     * Points ApiClient at a closed loopback port so the first loads fail, checks that no asset got
     * bound, then restores the URL and waits for a retry to bind it. The second half does the same
     * for the candle history: loadingChart stays set while the load fails, and clears with more
     * than 50 candles once the server answers.
     */
    @Test
    public void t1_t2_failedLoadsAreRetried() {
        SplashActivity splash = splash();
        String url = ApiClient.BASE_URL;
        ApiClient.BASE_URL = "http://127.0.0.1:1";
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        AppTestSupport.idleFor(1000);
        assertNull(main.tradeParams.assetInfo);
        ApiClient.BASE_URL = url;
        AppTestSupport.idleUntil(() -> main.lastDot != null && !main.loadingChart, 15000);
        assertEquals("BTC/USDT", text(R.id.tv_assets_name));
        // a failed history load is retried too
        ApiClient.BASE_URL = "http://127.0.0.1:1";
        main.findViewById(R.id.radio_btn_candle).performClick();
        AppTestSupport.idleFor(1000);
        assertTrue(main.loadingChart);
        ApiClient.BASE_URL = url;
        AppTestSupport.idleUntil(() -> !main.loadingChart
                && main.chartView.getData().getCandleData().getDataSetByIndex(0).getEntryCount() > 50, 15000);
    }

    /**
     * The first history is drawn as a line of more than 100 points; the candle button reloads it
     * as more than 50 candles and sets chartType to 2.
     */
    @Test
    public void t2_t4_historyDrawnAsLineThenCandles() {
        launch();
        assertTrue(main.chartView.getData().getLineData().getDataSetByIndex(0).getEntryCount() > 100);
        main.findViewById(R.id.radio_btn_candle).performClick();
        AppTestSupport.idleUntil(() -> main.chartView.getData() != null && main.chartView.getData().getCandleData() != null
                && main.chartView.getData().getCandleData().getDataSetByIndex(0).getEntryCount() > 50, 15000);
        assertEquals(2, main.tradeParams.chartType);
    }

    /**
     * A tick counts only once its timestamp passes the first one and the call price text has
     * changed; the call and put labels then show the same price and the chart dot view is visible.
     */
    @Test
    public void t3_ticksMoveThePriceLabels() {
        launch();
        long first = main.lastDot.getTimestamp();
        String price = text(R.id.tv_call_price);
        AppTestSupport.idleUntil(() -> main.lastDot.getTimestamp() > first && !text(R.id.tv_call_price).equals(price), 15000);
        assertEquals(text(R.id.tv_call_price), text(R.id.tv_put_price));
        assertEquals(View.VISIBLE, main.chartDotView.getVisibility());
    }

    /**
     * dropSockets closes the connections on the server side; socketDown must first turn true, then
     * false again with a newer tick, showing the screen reconnected and gets its asset's ticks
     * again.
     */
    @Test
    public void t3_droppedSocketReconnectsAndResubscribes() {
        launch();
        server.dropSockets();
        AppTestSupport.idleUntil(() -> main.socketDown, 15000);
        long last = main.lastDot.getTimestamp();
        AppTestSupport.idleUntil(() -> !main.socketDown && main.lastDot.getTimestamp() > last, 15000);
    }

    /**
     * Row 1 is ETH; a call price under 10000 is taken as the sign that its feed now drives the
     * labels. Row 3 is locked with a reopen time, so picking it shows the lock layout with the
     * paused notice.
     */
    @Test
    public void t5_pickAnotherAssetRebindsScreenAndFeed() {
        launch();
        View eth = assetRow(1);
        assertEquals("ETH/USDT", text(eth, R.id.tv_assets_name));
        eth.performClick();
        AppTestSupport.idleUntil(() -> main.lastDot != null && Double.parseDouble(text(R.id.tv_call_price)) < 10000, 15000);
        assertEquals("ETH/USDT", text(R.id.tv_assets_name));
        // a locked asset with a reopen time shows the lock layout
        assetRow(3).performClick();
        AppTestSupport.idleFor(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_asset_lock).getVisibility());
        assertTrue(text(R.id.tv_asset_lock).startsWith("Trading paused"));
    }

    /**
     * A tick for the old asset is sent from another thread with a timestamp a minute ahead, and
     * the join makes sure it is queued for the main thread before the locked asset is picked.
     * After the pick, the lock layout must still show and the trade actions must stay hidden, so
     * the queued tick did not bring back the old asset's actions.
     */
    @Test
    public void t5_tickQueuedBeforeAPickStaysWithItsAsset() throws Exception {
        launch();
        View locked = assetRow(3);
        // a tick of the old asset comes in on the socket's thread and waits for the main thread
        String tick = "{\"wbskey\":\"" + main.tradeParams.assetInfo.getAssetName() + "\",\"data\":{\"realPoint\":{\"timestamp\":"
                + (System.currentTimeMillis() + 60000) + ",\"price\":\"1\"}}}";
        Thread socket = new Thread(() -> new TradeSocketCallback(main).onMessage(tick));
        socket.start();
        socket.join();
        locked.performClick();
        AppTestSupport.idleFor(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_asset_lock).getVisibility());
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.layout_asset_action).getVisibility());
    }

    /**
     * Two plus clicks and one minus take the amount from 10 to 15; the interval popup's second row
     * then sets 01:00, and a typed 33 replaces the amount. The server's order must carry 33 and
     * end 60000 ms after it was bought.
     */
    @Test
    public void t6_t7_intervalAndAmountAreUsedByTheOrder() {
        launch();
        assertEquals("10", text(R.id.et_invest_value));
        click(R.id.iv_invest_plus);
        click(R.id.iv_invest_plus);
        click(R.id.iv_invest_minus);
        assertEquals("15", text(R.id.et_invest_value));
        click(R.id.layout_tempo);
        // The interval chooser is a PopupWindow, read from the application's shadow as the latest
        // one shown.
        PopupWindow pop = shadowOf(main.getApplication()).getLatestPopupWindow();
        row(pop.getContentView().findViewById(R.id.recycler_view), 1).performClick();
        assertEquals("01:00", text(R.id.tv_tempo));
        ((EditText) main.findViewById(R.id.et_invest_value)).setText("33");
        TradeServer.Order order = placeCall();
        assertEquals(33.0, order.amount, 0.001);
        assertEquals(60_000L, order.endTime - order.buyTime);
    }

    /**
     * The default order of 10 takes the demo balance from 10000 to 9990 on both server and screen,
     * and the record badge shows 1. Advancing the server clock 31000 ms passes the 30-second
     * interval, so the order settles and the result popup shows; state 3 is shown with a minus
     * sign and the other settled states with a plus. Afterwards the label matches the server
     * balance to two decimals and the badge hides.
     */
    @Test
    public void t8_t9_orderLowersBalanceAndSettles() {
        launch();
        TradeServer.Order order = placeCall();
        assertEquals(9990.0, demoAccount().money, 0.001);
        assertEquals("R$9990.00", text(R.id.tv_balance_value));
        assertEquals("1", text(R.id.tv_msg_record));
        server.advance(31_000);
        AppTestSupport.idleUntil(() -> main.orderPopupDialog != null && main.orderPopupDialog.isShowing(), 15000);
        assertNotEquals(1, order.state);
        String sign = order.state == 3 ? "- " : "+ ";
        assertEquals(sign + "R$" + Math.abs(order.earn), main.orderPopupDialog.binding.tvEarn.getText().toString());
        assertEquals(main.getString(R.string.amount, String.format(java.util.Locale.ROOT, "%.2f", demoAccount().money)),
                text(R.id.tv_balance_value));
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_record).getVisibility());
    }

    /**
     * A call and a put ending in the same advance are shown together in the list dialog with two
     * rows, while the single-order popup stays hidden.
     */
    @Test
    public void t9_ordersEndingTogetherShowTheList() {
        launch();
        placeCall();
        click(R.id.layout_trade_put);
        AppTestSupport.idleUntil(() -> main.underwayOrders.size() == 2, 15000);
        server.advance(31_000);
        AppTestSupport.idleUntil(() -> main.tradeOrderDialog != null && main.tradeOrderDialog.adapter.getItemCount() == 2, 15000);
        assertTrue(main.tradeOrderDialog.isShowing());
        assertFalse(main.orderPopupDialog.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_record).getVisibility());
    }

    /**
     * Logged out, the real tab opens login and the demo tab stays checked. After a fresh logged-in
     * launch, the real tab shows 1000, and an order placed there lands on a type 2 account and
     * leaves 990. The history drawer opens on that account and lists the order, while its demo tab
     * lists none. Back closes the drawer, and the main demo tab shows 10000 again.
     */
    @Test
    public void t10_accountTabsShowEachBalance() {
        launch();
        // logged out: the real tab opens login and the demo tab stays
        assertEquals("R$10000.00", text(R.id.tv_balance_value));
        // Drains the intent already queued so the next read sees only the start the tab click
        // causes.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.radio_btn_left).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_btn_right)).isChecked());
        // The logged-out screen is destroyed and controller cleared, so launchLoggedIn builds a
        // new one and tearDown destroys only that one.
        controller.pause().stop().destroy();
        controller = null;
        launchLoggedIn();
        main.findViewById(R.id.radio_btn_left).performClick();
        assertEquals("R$1000.00", text(R.id.tv_balance_value));
        TradeServer.Order order = placeCall();
        assertEquals(2, server.accounts.get(order.accountId).type);
        assertEquals("R$990.00", text(R.id.tv_balance_value));
        // the history drawer opens on the real account: its order, none on the demo account
        click(R.id.menu_trade_record);
        slideDrawer(true);
        OrderListFragment orders = orderList();
        AppTestSupport.idleUntil(() -> orders.adapter.getItemCount() == 1, 15000);
        assertEquals(order.id, orders.adapter.getItem(0).getId());
        main.findViewById(R.id.layout_main_history).findViewById(R.id.radio_btn_right).performClick();
        AppTestSupport.idleUntil(() -> orders.adapter.getItemCount() == 0, 15000);
        main.onBackPressed();
        slideDrawer(false);
        main.findViewById(R.id.radio_btn_right).performClick();
        assertEquals("R$10000.00", text(R.id.tv_balance_value));
    }

    /**
     * The banner opens the tutorial screen, and its close button hides the banner layout.
     */
    @Test
    public void t19_tutorialBannerOpensAndCloses() {
        launch();
        shadowOf(main).getNextStartedActivity();
        click(R.id.tutorial_enter);
        assertEquals(TutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tutorial_enter_close);
        assertEquals(View.GONE, main.findViewById(R.id.layout_tutorial).getVisibility());
    }

    /**
     * Back first closes the open drawer. In landscape, reached with the rotate button and a land
     * configuration, back requests portrait instead of leaving. Only in portrait with nothing open
     * does back show the exit dialog, whose OK finishes the activity.
     */
    @Test
    public void t15_backClosesDrawerThenAsksToExit() {
        launch();
        click(R.id.menu_trade_record);
        slideDrawer(true);
        main.onBackPressed();
        slideDrawer(false);
        // landscape: back turns to portrait first
        click(R.id.btn_rotate);
        rotate("+land");
        main.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        rotate("+port");
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_exit), ((TextView) exit.findViewById(R.id.tv_content)).getText().toString());
        exit.findViewById(R.id.btn_ok).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * The screen is stopped while CouponActivity picks its first coupon, and the intent that
     * screen queues reaches the same MainActivity through newIntent and restart. The coupon fixes
     * the amount at 10, disables the field and selects the real account. The order carries the
     * coupon id, the coupon's status becomes 3 and the real balance stays 1000; afterwards the
     * field is enabled again and the shared coupon is cleared.
     */
    @Test
    public void t11_chosenCouponLocksAmountAndIsUsedByTheOrder() {
        launchLoggedIn();
        controller.pause().stop();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> coupons.findViewById(R.id.recycler_view) != null, 15000);
        row(coupons.findViewById(R.id.recycler_view), 0).performClick();
        controller.newIntent(shadowOf(coupons).getNextStartedActivity()).restart().resume();
        AppTestSupport.idleFor(200);
        EditText amount = main.findViewById(R.id.et_invest_value);
        assertEquals("10", amount.getText().toString());
        assertFalse(amount.isEnabled());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_btn_left)).isChecked());
        TradeServer.Order order = placeCall();
        TradeServer.Coupon coupon = server.coupons.get(0);
        assertEquals(coupon.id, order.couponId);
        assertEquals(3, coupon.status);
        assertEquals(1000.0, server.accounts.get(order.accountId).money, 0.001);
        assertTrue(amount.isEnabled());
        assertNull(AccountManager.SharedState.accountManager.coupon);
    }

    /**
     * After login the heartbeat must set the member's online date. The first server message shows
     * in a dialog whose button reads the deposit string and opens DepositActivity. A message added
     * later shows too, with the mine badge visible, and its button starts a chooser whose text
     * ends in the member's download path. A screen built afterwards shows no message dialog.
     */
    @Test
    public void t12_newestMessageShowsOnceAndLiveNoticeToo() {
        launchLoggedIn();
        // the heartbeat reports the member's presence
        AppTestSupport.idleUntil(() -> server.member("demo@example.com").onlineDate != null, 15000);
        Dialog dialog = dialog(R.id.tv_content, server.messages.get(0).contents);
        // android.R.id.content is the dialog window's content root, so the shared text helper can
        // read the button inside it.
        assertEquals(main.getString(R.string.deposit), text(dialog.findViewById(android.R.id.content), R.id.btn_ok));
        shadowOf(main).getNextStartedActivity();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(DepositActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // a notice pushed over the socket fetches its message and shows it; its invite button shares the link
        server.addMessage(null, "Invite a friend", 3);
        Dialog notice = dialog(R.id.tv_content, "Invite a friend");
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_mine).getVisibility());
        notice.findViewById(R.id.btn_ok).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("/api2/promote/promote/downloads/" + server.member("demo@example.com").id));
        // shown once: the next start shows none
        controller.pause().stop().destroy();
        // Built without an intent and without waiting for the chart; the idle only gives any
        // dialog time to appear before the check.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AppTestSupport.idleFor(2000);
        assertNull(find(R.id.tv_content, null));
    }

    /**
     * Raising the seeded edition's versionCode to 2 makes the screen offer an update in a dialog
     * showing version 1.0.0; its update button starts a VIEW intent for the store page.
     */
    @Test
    public void t13_newerVersionOffersTheStorePage() {
        server.seed.getAsJsonObject("edition").addProperty("versionCode", 2);
        launch();
        Dialog dialog = dialog(R.id.tv_version, "1.0.0");
        shadowOf(main).getNextStartedActivity();
        dialog.findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("play.google.com"));
    }

    /**
     * The amount 25 and the candle chart are set before the rotate button asks for landscape.
     * After the change the demo tab, the candle choice, the asset, the amount and the balance all
     * stay on the same instance, ticks still move the price, and an order still uses 25.
     */
    @Test
    public void t14_rotateKeepsTheState() {
        launch();
        ((EditText) main.findViewById(R.id.et_invest_value)).setText("25");
        main.findViewById(R.id.radio_btn_candle).performClick();
        awaitChart();
        click(R.id.btn_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        rotate("+land");
        assertEquals("Demo", ((RadioButton) main.findViewById(R.id.radio_btn_right)).getText().toString());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_btn_right)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_btn_candle)).isChecked());
        assertEquals("BTC/USDT", text(R.id.tv_assets_name));
        assertEquals("25", text(R.id.et_invest_value));
        assertEquals("R$10000.00", text(R.id.tv_balance_value));
        String price = text(R.id.tv_call_price);
        AppTestSupport.idleUntil(() -> !text(R.id.tv_call_price).equals(price), 15000);
        TradeServer.Order order = placeCall();
        assertEquals(25.0, order.amount, 0.001);
    }

    /**
     * Without Play services the screen's own token fetch stores and uploads nothing. A token
     * handed straight to FcmTokenListener is stored and uploaded under the device id, while no ad
     * ids reach the member when logged out. After a logged-in launch the stored token is uploaded
     * again and the ad ids arrive.
     */
    @Test
    public void t16_pushTokenAndAdIdsUploaded() {
        launch();
        // the fetch runs up to the SDK; here it has no Play services, so nothing is stored or sent
        AppTestSupport.idleFor(1500);
        assertEquals("", SPUtils.getInstance("dc_trade").getString("fcm_token"));
        assertTrue(server.pushTokens.isEmpty());
        // a token the SDK hands back is stored and uploaded
        new FcmTokenListener(main).onComplete(Tasks.forResult("token-1"));
        AppTestSupport.idleUntil(() -> "token-1".equals(server.pushTokens.get(ViewUtils.getDeviceId())), 15000);
        assertEquals("token-1", SPUtils.getInstance("dc_trade").getString("fcm_token"));
        assertNull(server.member("demo@example.com").adjustIds);
        controller.pause().stop().destroy();
        // logged in: the stored token is uploaded at start, and the ad ids too
        server.pushTokens.clear();
        launchLoggedIn();
        AppTestSupport.idleUntil(() -> server.member("demo@example.com").adjustIds != null, 15000);
        assertEquals("token-1", server.pushTokens.get(ViewUtils.getDeviceId()));
    }

    /**
     * One order is settled first, then 21 more are left open. The drawer opens on the demo tab,
     * whose open-order list loads a first page of 20, and scrolling to position 19 loads the 21st.
     * Its countdowns must move, then tab 1 shows the one settled order with its signed result, and
     * tapping its top expands the details with the close price. The real tab asks for a login.
     */
    @Test
    public void t17_historyDrawerTabsPagesCountsDownAndExpands() {
        launch();
        TradeServer.Order done = placeCall();
        server.advance(31_000);
        AppTestSupport.idleUntil(() -> main.orderPopupDialog != null && main.orderPopupDialog.isShowing(), 15000);
        main.orderPopupDialog.dismiss();
        for (int i = 0; i < 21; i++) {
            placeCall();
        }
        click(R.id.menu_trade_record);
        slideDrawer(true);
        OrderHistoryFragment history = (OrderHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_main_history);
        OrderListFragment orders = orderList();
        AppTestSupport.idleUntil(() -> orders.adapter.getItemCount() == 20, 15000);
        assertTrue(((RadioButton) history.getView().findViewById(R.id.radio_btn_right)).isChecked());
        RecyclerView list = orders.getView().findViewById(R.id.recycler_view);
        String countdown = text(row(list, 0), R.id.tv_countdown);
        AppTestSupport.idleUntil(() -> !text(row(list, 0), R.id.tv_countdown).equals(countdown), 15000);
        list.scrollToPosition(19);
        AppTestSupport.idleUntil(() -> orders.adapter.getItemCount() == 21, 15000);
        // one countdown after the next page: a tick a second on the looper's clock
        long from = SystemClock.uptimeMillis();
        int left = orders.adapter.getItem(0).getRealCountdown();
        AppTestSupport.idleFor(3000);
        assertTrue(left - orders.adapter.getItem(0).getRealCountdown() <= (SystemClock.uptimeMillis() - from) / 1000 + 1);
        // completed tab: the settled order, expanded to its details
        ((TabLayout) history.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppTestSupport.idleUntil(() -> orders.adapter.getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_top) != null, 15000);
        assertEquals((done.state == 3 ? "- R$" : "+ R$") + Math.abs(done.earn), text(row(list, 0), R.id.tv_trade_result));
        row(list, 0).findViewById(R.id.layout_top).performClick();
        AppTestSupport.idleUntil(() -> row(list, 0).findViewById(R.id.layout_order_detail).getVisibility() == View.VISIBLE, 15000);
        assertEquals(orders.adapter.getItem(0).getClosePrice(), text(row(list, 0), R.id.tv_close_price_value));
        // the real account needs a login
        shadowOf(main).getNextStartedActivity();
        history.getView().findViewById(R.id.radio_btn_left).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The detail button on row 1 queues an AssetDetailActivity intent, built here while the main
     * screen is stopped. It shows ETH with its rank, a live price under 10000 and a range ending
     * in a percent sign, and the website row opens WebViewActivity with the asset's link in
     * h5_url. The detail screen is destroyed here because tearDown only handles the main
     * controller.
     */
    @Test
    public void t18_assetDetailShowsLivePriceAndLinks() {
        launch();
        assetRow(1).findViewById(R.id.iv_asset_detail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller.pause().stop();
        ActivityController<AssetDetailActivity> screen = Robolectric.buildActivity(AssetDetailActivity.class, intent).setup();
        AssetDetailActivity detail = screen.get();
        assertEquals("ETH/USDT", text(detail.findViewById(android.R.id.content), R.id.tv_assets_name));
        assertEquals("No\u00ba2", text(detail.findViewById(android.R.id.content), R.id.tv_asset_rank));
        TextView price = detail.findViewById(R.id.tv_asset_price_value);
        AppTestSupport.idleUntil(() -> price.getText().length() > 0 && Double.parseDouble(price.getText().toString()) < 10000, 15000);
        assertTrue(text(detail.findViewById(android.R.id.content), R.id.tv_range).endsWith("%"));
        detail.findViewById(R.id.tv_website_value).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/eth", web.getStringExtra("h5_url"));
        screen.pause().stop().destroy();
    }
}
