/*
 * Checks how ApiObserver handles error answers from the trade API: a token the server no longer
 * accepts, a plain HTTP 401, and business codes that raise a confirm dialog. Each test starts a
 * TradeServer and logs in through LoginActivity. It then sends a real request from an app screen,
 * either a password change on ResetPasswordActivity or an order through TradeService. It asserts
 * on the activity started next, the dialog shown, the "dc_trade" preferences and the server's
 * stored state. The 401 test points ApiClient.BASE_URL at a MockWebServer that answers only with
 * that status.
 */
package com.evlavel.trade.framework.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.OrderInfo;
import com.evlavel.trade.framework.api.service.TradeService;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.login.SignInTest;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.password.ResetPasswordActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A8: the server's answers that end the session or need the user (401, 10001, 3017, other codes). */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryA8Test {
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Logs in through the login screen; the MainActivity it asks for is taken off the started list. */
    private static LoginActivity logIn(String account) {
        LoginActivity login = AppTestSupport.logIn(account, "123456");
        // getNextStartedActivity removes the entry it returns. Taking MainActivity off the list
        // here lets a later check on the same screen see only what the error handling starts.
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith(".MainActivity"));
        return login;
    }

    /** Sends a valid password change; the answer decides the screen that follows. */
    private static ResetPasswordActivity changePassword() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // The form fields are looked up from the window's decor view, because the test holds the
        // activity and not its layout.
        View root = reset.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.et_old_password)).setText("123456");
        ((EditText) root.findViewById(R.id.et_new_password)).setText("654321");
        ((EditText) root.findViewById(R.id.et_new_password_confirm)).setText("654321");
        // All three fields hold valid values, so the outcome depends only on the server's answer.
        root.findViewById(R.id.btn_confirm).performClick();
        // This polls for up to 15000 ms until the reset screen has started some activity.
        // peekNextStartedActivity leaves the entry in place so the caller can check which screen
        // it was.
        AppTestSupport.idleUntil(() -> shadowOf(reset).peekNextStartedActivity() != null, 15000);
        return reset;
    }

    @Test
    public void a8_staleTokenOpensLoginWhichEndsTheSession() {
        logIn("demo@example.com");
        // Clearing the member's token on the server makes the token stored in the app stale, so
        // the next request is refused.
        server.member("demo@example.com").token = null;
        ResetPasswordActivity reset = changePassword();
        AppTestSupport.startNext(reset, LoginActivity.class);
        // The login flag is false and the stored token is emptied, which shows the session was
        // ended, not just a screen switched.
        assertFalse(SPUtils.getInstance("dc_trade").getBoolean("login", false));
        assertEquals("", SPUtils.getInstance("dc_trade").getString("token"));
        // The password is still the old one, so the server never applied the change.
        assertEquals("123456", server.member("demo@example.com").password);
    }

    @Test
    public void a8_http401StatusOpensLogin() throws Exception {
        logIn("demo@example.com");
        MockWebServer gateway = new MockWebServer();
        // Only one response is queued, which is enough for the single password request.
        gateway.enqueue(new MockResponse().setResponseCode(401));
        gateway.start();
        // The mock URL ends with a slash. Trimming it gives BASE_URL the same host-only form used
        // elsewhere, and the request path comes out as /api2/member/resetPwd.
        ApiClient.BASE_URL = gateway.url("/").toString().replaceAll("/$", "");
        try {
            AppTestSupport.startNext(changePassword(), LoginActivity.class);
            assertEquals("/api2/member/resetPwd", gateway.takeRequest().getPath());
        } finally {
            // The mock server is shut down even when an assertion above fails.
            gateway.shutdown();
        }
    }

    /** An order through the app's service and ApiObserver, from a screen of the app. */
    private static void order(Activity screen, String accountId, String principal) {
        Map<String, Object> p = new HashMap<>();
        p.put("accountId", accountId);
        p.put("asset", "BTCUSDT");
        p.put("buyTimeL", System.currentTimeMillis());
        p.put("callOrPut", 1);
        p.put("useBonus", 2);
        p.put("dealCode", 1);
        p.put("isUseCoupon", 2);
        // The principal is sent as a string. With the demo account's balance of 10000, "20000"
        // exceeds it and "0" is rejected as no amount.
        p.put("principal", principal);
        ApiClient.getInstance().create(TradeService.class).createOrder(p).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<OrderInfo>(screen) {
                    @Override
                    protected void onSuccess(OrderInfo data) {
                    }
                });
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // This consumes the next started activity, so each call checks the next screen opened
        // after the previous check.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the dialog, checks its text and presses OK. */
    private static void confirm(String text) {
        // The answer arrives on an io thread and is then posted to the main thread, so this waits
        // up to 15000 ms for a dialog that is showing.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // The cancel button is visible, so the dialog offers a choice rather than being a bare
        // notice.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_cancel).getVisibility());
        d.findViewById(R.id.btn_ok).performClick();
        // Pressing OK must dismiss the dialog before the next screen is checked.
        assertFalse(d.isShowing());
    }

    @Test
    public void a8_balanceRestrictedAndOtherCodes() {
        LoginActivity screen = logIn("demo@example.com");
        TradeServer.Member demo = server.member("demo@example.com");
        order(screen, demo.demo.id, "20000");
        confirm(screen.getString(R.string.insufficient_balance));
        assertStarted(screen, DepositActivity.class);
        // The balance is still 10000, so the refused 20000 order took no money.
        assertEquals(10000, demo.demo.money, 0.001);

        order(screen, demo.demo.id, "0");
        assertEquals("Please enter an amount", SignInTest.nextToast());
        // Counts every dialog shown so far that is still showing. Zero means this answer came out
        // only as a toast.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

        // The frozen member logs in on a new LoginActivity, and its MainActivity start is consumed
        // as before.
        screen = logIn("frozen@example.com");
        order(screen, server.member("frozen@example.com").real.id, "10");
        confirm("Your account is restricted, please contact customer service");
        assertStarted(screen, CustomerServiceActivity.class);
        // Checked after all three orders, this shows the server stored none of them.
        assertTrue(server.orders.isEmpty());
    }
}
