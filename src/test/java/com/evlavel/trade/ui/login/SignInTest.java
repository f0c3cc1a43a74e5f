/*
 * Drives the login screen and the reset-password screen with Robolectric, against a local
 * TradeServer that setUp starts and tearDown stops. Each sign-in test opens LoginActivity through
 * open(), which stores it in the login field; assertLoggedIn and the SDK-result steps then act on
 * that field. Input is typed into views and buttons are clicked. Validation messages come as a
 * dialog, which dialogText reads and dismisses, and server errors come as a toast, which nextToast
 * reads. A sign-in counts as done when the dc_trade preferences hold the session, the server holds
 * the member record and MainActivity has been asked for. Google and Facebook sign-ins are finished
 * by feeding built result intents back to the activity.
 */
package com.evlavel.trade.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.WebViewActivity;
import com.evlavel.trade.ui.mine.password.ResetPasswordActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.LoginFragment;
import app.auth.RegisterFragment;
import util.ViewUtils;

/** A1-A7: register, password login, fast login, Google, Facebook, contract pages, reset password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * setUp starts it and tearDown stops it for every test; tests read and change its members
     * directly.
     */
    private TradeServer server;
    /**
     * Set by open(). assertLoggedIn and the SDK-result steps act on the activity opened last, so
     * open() must run before them.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The preferences file where a sign-in leaves the login flag, token, user and demo account
     * that assertLoggedIn checks.
     */
    static SPUtils sp() {
        return SPUtils.getInstance("dc_trade");
    }

    /** Opens the login screen (it starts on the register tab), picks a tab as a user does and returns its page. */
    private View open(int tab) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The activity first shows pager item 1, the register page, and this is checked before any
        // tab is picked.
        assertEquals(1, ((ViewPager2) login.findViewById(R.id.view_pager)).getCurrentItem());
        ((TabLayout) login.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Lets the pager create the chosen page's fragment before the fragments are searched.
        AppTestSupport.idleFor(100);
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            // Tab 0 maps to LoginFragment and any other value maps to RegisterFragment; the first
            // fragment of that class supplies the page view.
            if ((tab == 0 ? LoginFragment.class : RegisterFragment.class).isInstance(f)) {
                return f.getView();
            }
        }
        // Reached when the chosen page's fragment has not been created.
        throw new AssertionError("no page " + tab);
    }

    /**
     * Replaces the field's whole text, so each call sets the value rather than adding to it.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The text of the dialog showing now; its OK button is pressed. */
    static String dialogText() {
        // The most recent dialog must still be showing, so a dialog already dismissed by an
        // earlier call fails here instead of being read twice.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", d != null && d.isShowing());
        String text = ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
        // Pressing OK closes the dialog, which leaves the screen ready for the next click and the
        // next dialogText call.
        d.findViewById(R.id.btn_ok).performClick();
        return text;
    }

    /** Waits for a toast and returns its text (the toast shows a custom view); the next call waits for a newer one. */
    public static String nextToast() {
        // Polls because server-backed actions show their toast only after the response arrives.
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null, 15000);
        String s = text(ShadowToast.getLatestToast().getView());
        // Clearing the recorded toasts makes the next call wait for a newer toast instead of
        // returning this text again.
        ShadowToast.reset();
        return s;
    }

    /**
     * Searches depth-first and returns the text of the first TextView it finds. For a toast layout
     * holding an image and then a label, it returns the label's text. It returns null when there
     * is no TextView anywhere under v.
     */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // The instanceof test in the loop condition makes a plain non-group view skip the loop at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = text(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /** The member's session is stored (token, user, demo account) and MainActivity was asked for. */
    private void assertLoggedIn(TradeServer.Member m) {
        // The login flag shows that the session was written, so the other keys are read only after
        // it turns true.
        AppTestSupport.idleUntil(() -> sp().getBoolean("login", false), 15000);
        assertEquals(m.token, sp().getString("token"));
        // User and demo account are stored as JSON text, so the check looks for the id field with
        // its exact quoted value.
        assertTrue(sp().getString("user").contains("\"id\":\"" + m.id + "\""));
        assertTrue(sp().getString("demo_account").contains("\"id\":\"" + m.demo.id + "\""));
        // The login screen must have asked for MainActivity next; this call consumes that started
        // intent.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a1_register() {
        // Page 1 is the register page.
        View page = open(1);
        type(page, R.id.et_username, "new@example.com");
        type(page, R.id.et_password, "secret1");
        // The privacy agreement tip comes first, even though the username and password here are
        // well formed.
        page.findViewById(R.id.btn_register).performClick();
        assertEquals(login.getString(R.string.privacy_agreement_tip), dialogText());
        // The box is ticked once here and stays ticked for every later step.
        page.findViewById(R.id.checkbox_privacy).performClick();
        // Five digits are refused as a username, while the 13-digit phone number below is
        // accepted.
        type(page, R.id.et_username, "12345");
        page.findViewById(R.id.btn_register).performClick();
        assertEquals(login.getString(R.string.wrong_username_tip), dialogText());
        type(page, R.id.et_username, "5511912345678");
        // A single space counts as an empty password.
        type(page, R.id.et_password, " ");
        page.findViewById(R.id.btn_register).performClick();
        assertEquals(login.getString(R.string.empty_password_tip), dialogText());
        // An address the server already knows passes the screen's checks but fails at the server,
        // which answers with a toast.
        type(page, R.id.et_username, "demo@example.com");
        type(page, R.id.et_password, "secret1");
        page.findViewById(R.id.btn_register).performClick();
        assertEquals("This account is already registered", nextToast());
        // Password secret1 is still in the field from the step before.
        type(page, R.id.et_username, "5511912345678");
        page.findViewById(R.id.btn_register).performClick();
        // The member exists only after the server handles the request, so the test polls for it.
        AppTestSupport.idleUntil(() -> server.member("5511912345678") != null, 15000);
        TradeServer.Member m = server.member("5511912345678");
        assertEquals("secret1", m.password);
        // Registration also stores this device's id, and a3 relies on that id for fast login.
        assertEquals(ViewUtils.getDeviceId(), m.deviceId);
        assertLoggedIn(m);
    }

    @Test
    public void a2_passwordLogin() {
        View page = open(0);
        // With both fields empty, the username is checked first.
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.wrong_username_tip), dialogText());
        type(page, R.id.et_username, "demo@example.com");
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.empty_password_tip), dialogText());
        type(page, R.id.et_password, "bad");
        page.findViewById(R.id.btn_login).performClick();
        // The server refuses wrong credentials, and the login flag stays false.
        assertEquals("Wrong account or password", nextToast());
        assertFalse(sp().getBoolean("login", false));
        type(page, R.id.et_password, "123456");
        page.findViewById(R.id.btn_login).performClick();
        assertLoggedIn(server.member("demo@example.com"));
        assertEquals(View.GONE, page.findViewById(R.id.btn_login_fast).getVisibility()); // no account of this device
    }

    @Test
    public void a3_fastLogin() {
        // Binding the demo member to this device makes the fast-login button appear; with a single
        // account, one click signs in directly.
        server.member("demo@example.com").deviceId = ViewUtils.getDeviceId();
        View page = open(0);
        AppTestSupport.idleUntil(() -> page.findViewById(R.id.btn_login_fast).getVisibility() == View.VISIBLE, 15000);
        page.findViewById(R.id.btn_login_fast).performClick();
        assertLoggedIn(server.member("demo@example.com"));

        // A second member bound to the same device turns fast login into a choice between
        // accounts.
        TradeServer.Member friend = server.member("friend@example.com");
        friend.deviceId = ViewUtils.getDeviceId();
        View again = open(0);
        AppTestSupport.idleUntil(() -> again.findViewById(R.id.btn_login_fast).getVisibility() == View.VISIBLE, 15000);
        again.findViewById(R.id.btn_login_fast).performClick();
        // The chooser dialog holds a list of the device's accounts. The test waits for the list to
        // exist and then for both rows to be laid out.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null, 15000);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 2, 15000);
        // Row order is not assumed: the row whose first text equals UID plus the friend's id is
        // picked, otherwise the other row.
        View row = ("UID:" + friend.id).equals(text(list.getChildAt(0))) ? list.getChildAt(0) : list.getChildAt(1);
        row.performClick();
        assertLoggedIn(friend);
    }

    @Test
    public void a4_googleSignIn() {
        // The Google button here comes from the register page; the failure test uses the one on
        // the login page.
        open(1).findViewById(R.id.btn_login_google).performClick();
        IntentForResult sent = shadowOf(login).getNextStartedActivityForResult();
        // The activity must start the sign-in hub for a result with this request code and show the
        // loading dialog while it waits.
        assertEquals(103, sent.requestCode);
        assertTrue(sent.intent.getComponent().getClassName().endsWith(".SignInHubActivity"));
        assertTrue(login.loadingDialog.isShowing());
        // the sign-in activity's answer: the account as GoogleSignIn.getSignedInAccountFromIntent reads it
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-42", null, "g.user@example.com", "G", null, null, null, 0L, "g-42",
                Collections.emptySet());
        // RESULT_OK with the account under the googleSignInAccount extra lets the activity start
        // its server sign-in.
        shadowOf(login).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        AppTestSupport.idleUntil(() -> server.member("g.user@example.com") != null, 15000);
        TradeServer.Member m = server.member("g.user@example.com");
        // The server stores the Google account id as the third-party key with prefix 1:, while a5
        // expects prefix 2: for Facebook.
        assertEquals("1:g-42", m.thirdKey);
        assertLoggedIn(m);
        // The loading dialog closes once the server sign-in completes.
        assertFalse(login.loadingDialog.isShowing());
    }

    /** The Facebook login's answer, as its activity returns it to the app. */
    static Intent facebookResult(IntentForResult sent, boolean ok) {
        // The result must answer the same LoginClient.Request the activity sent, so the request is
        // taken from the outgoing intent's bundle.
        LoginClient.Request request = sent.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", "100000000000000", "fb-7", Arrays.asList("public_profile", "email"),
                null, null, null, null, null, null);
        // When ok is true the result carries a token for user id fb-7; otherwise it is an error
        // result with message denied.
        return new Intent().putExtra("com.facebook.LoginFragment:Result",
                ok ? LoginClient.Result.createTokenResult(request, token) : LoginClient.Result.createErrorResult(request, "denied", null));
    }

    @Test
    public void a5_facebookSignIn() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class); // Android starts the SDK's provider with the app
        open(0).findViewById(R.id.btn_login_facebook).performClick();
        IntentForResult sent = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", sent.intent.getComponent().getClassName());
        assertTrue(login.loadingDialog.isShowing());
        // login result -> the app's FacebookLoginCallback -> profile request (no network here: it fails, loading ends)
        shadowOf(login).receiveResult(sent.intent, Activity.RESULT_OK, facebookResult(sent, true));
        // Without network the profile request fails. The test waits for that failure to close the
        // loading dialog and then checks that nothing was saved.
        AppTestSupport.idleUntil(() -> !login.loadingDialog.isShowing(), 15000);
        assertFalse(sp().getBoolean("login", false));
        // the profile answer, through the GraphJSONObjectCallback the app gives the profile request
        LoginActivity.FacebookLoginCallback callback = login.new FacebookLoginCallback() {
            public void onSuccess(LoginResult r) {
            }

            public void onCancel() {
            }

            public void onError(FacebookException e) {
            }
        };
        // Feeds the profile JSON with no error, as a successful profile request would. The email
        // matches a member the server already holds, and that member gets signed in.
        new CallbackDispatcher(callback, 2).onCompleted(new JSONObject("{\"id\":\"fb-7\",\"email\":\"friend@example.com\"}"), null);
        TradeServer.Member m = server.member("friend@example.com");
        assertLoggedIn(m);
        assertEquals("2:fb-7", m.thirdKey);
    }

    @Test
    public void a6_termsAndPrivacyPages() {
        // The contract pages are addressed from this base, so each expected URL below is
        // server.url() plus a path.
        ApiClient.OSS_URL = server.url(); // as the start's config answer sets it
        TextView protocol = open(1).findViewById(R.id.tv_protocol);
        // Without LinkMovementMethod, the spans in the text would not react to taps.
        assertTrue(protocol.getMovementMethod() instanceof LinkMovementMethod);
        // The spans are expected in text order, terms first and privacy second, matching the pages
        // array.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        String[][] pages = {{login.getString(R.string.terms_of_service), "/s3/contract/termsOfService.html"},
                {login.getString(R.string.privacy_policy), "/s3/contract/privacyAgreement.html"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(protocol);
            // Each tap must start WebViewActivity showing the page title and the full contract
            // URL.
            WebViewActivity web = AppTestSupport.startNext(login, WebViewActivity.class);
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(server.url() + pages[i][1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void a7_resetPassword() {
        // Reset needs a signed-in member, so the helper signs in the demo account with password
        // 123456.
        AppTestSupport.logIn("demo@example.com", "123456");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        View root = reset.getWindow().getDecorView();
        // All three password fields must mask their input.
        for (int id : new int[]{R.id.et_old_password, R.id.et_new_password, R.id.et_new_password_confirm}) {
            assertTrue(((EditText) root.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        // With every field empty, the screen shows the empty-password tip.
        root.findViewById(R.id.btn_confirm).performClick();
        assertEquals(reset.getString(R.string.empty_password_tip), dialogText());
        type(root, R.id.et_old_password, "123456");
        type(root, R.id.et_new_password, "654321");
        // The confirmation differs from the new password only in its last digit.
        type(root, R.id.et_new_password_confirm, "654320");
        root.findViewById(R.id.btn_confirm).performClick();
        assertEquals(reset.getString(R.string.inconsistent_password), dialogText());
        type(root, R.id.et_old_password, "111111");
        // Both new fields now read 654321 and only the old password is wrong, so the server
        // refuses and keeps 123456.
        type(root, R.id.et_new_password_confirm, "654321");
        root.findViewById(R.id.btn_confirm).performClick();
        assertEquals("The old password is incorrect", nextToast());
        assertEquals("123456", server.member("demo@example.com").password);
        // With the right old password, the server stores 654321 and the screen finishes itself.
        type(root, R.id.et_old_password, "123456");
        root.findViewById(R.id.btn_confirm).performClick();
        assertEquals(reset.getString(R.string.password_changed), nextToast());
        assertEquals("654321", server.member("demo@example.com").password);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void a4a5_failedOrCancelledSdkSignInEndsLoadingWithoutRequest() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        open(0).findViewById(R.id.btn_login_google).performClick();
        IntentForResult sent = shadowOf(login).getNextStartedActivityForResult();
        // A cancelled result with no data counts as a failed Google sign-in: a toast appears and
        // the loading dialog closes.
        shadowOf(login).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Google sign in failed", nextToast());
        assertFalse(login.loadingDialog.isShowing());

        ((TabLayout) login.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Switches to the register tab; the loop below keeps the view of the last RegisterFragment
        // it finds.
        AppTestSupport.idleFor(100);
        View register = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            register = f instanceof RegisterFragment ? f.getView() : register;
        }
        register.findViewById(R.id.btn_login_facebook).performClick();
        sent = shadowOf(login).getNextStartedActivityForResult();
        assertTrue(login.loadingDialog.isShowing());
        // A cancelled Facebook login only closes the loading dialog.
        shadowOf(login).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertFalse(login.loadingDialog.isShowing());
        register.findViewById(R.id.btn_login_facebook).performClick();
        sent = shadowOf(login).getNextStartedActivityForResult();
        // An error result from the Facebook activity shows a toast and closes loading.
        shadowOf(login).receiveResult(sent.intent, Activity.RESULT_OK, facebookResult(sent, false));
        assertEquals("Facebook sign in failed", nextToast());
        assertFalse(login.loadingDialog.isShowing());
        assertFalse(sp().getBoolean("login", false));
        // The member list is expected to still hold 4 entries, showing that no failed path created
        // an account.
        assertEquals(4, server.members.size());
    }
}
