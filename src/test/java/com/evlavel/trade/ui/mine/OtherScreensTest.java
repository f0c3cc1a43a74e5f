/*
 * Exercises the coupon, invite, message, FAQ, customer service, tutorial and web page screens with
 * Robolectric, against a TradeServer started before each test. Tests seed or change the server's
 * lists directly, build the activity, then poll with idleUntil until the screen shows what the
 * server returned. page() finds lists inside pager fragments and rows() finds a list held by the
 * activity. Screens that need a member call logIn() first, which also drains the MainActivity
 * start that the login leaves queued. tearDown clears OSS_URL and the shared selected coupon,
 * values kept in static state that would otherwise reach the next test.
 */
package com.evlavel.trade.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.WebViewActivity;
import com.evlavel.trade.ui.mine.coupon.CouponActivity;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;
import com.evlavel.trade.ui.mine.invite.InviteFriendsActivity;
import com.evlavel.trade.ui.mine.invite.InviteRecordActivity;
import com.evlavel.trade.ui.mine.tutorial.TutorialActivity;
import com.evlavel.trade.ui.mine.tutorial.TutorialPracticeActivity;
import com.evlavel.trade.ui.mine.tutorial.VideoActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import account.AccountManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import web.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** O3-O9: the other screens of the account drawer, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * The poll limit passed to every idleUntil call, since server answers arrive asynchronously.
     */
    private static final long WAIT = 15000;
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        ApiClient.OSS_URL = null;
        AccountManager.SharedState.accountManager.coupon = null;
        server.stop();
    }

    /**
     * Reads the text of a TextView found under root by id; a view of another type makes the cast
     * throw.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list on the index-th page (fragment) of a pager, once it shows at least rows rows. */
    private static RecyclerView page(FragmentActivity a, int index, int rows) {
        // A one-element array lets the lambda hand the found list back out.
        RecyclerView[] found = new RecyclerView[1];
        AppTestSupport.idleUntil(() -> {
            int i = 0;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only fragments with a created view are counted, so index means the index-th
                // existing page in fragment-manager order.
                if (f.getView() != null && i++ == index) {
                    // A page whose root is itself a RecyclerView is used as it is; otherwise its
                    // recycler_view child is used.
                    found[0] = f.getView() instanceof RecyclerView ? (RecyclerView) f.getView() : f.getView().findViewById(R.id.recycler_view);
                }
            }
            // Polls until that list has at least rows children laid out; page(coupons, 1, 1), for
            // example, waits for one row on the second tab.
            return found[0] != null && found[0].getChildCount() >= rows;
        }, WAIT);
        return found[0];
    }

    /** The list of an activity, once it shows rows rows. */
    private static RecyclerView rows(FragmentActivity a, int id, int rows) {
        RecyclerView list = a.findViewById(id);
        // Waits for an exact item count, not a minimum, plus at least one laid-out row. So a call
        // with 21 after a load-more passes only once the second page has been added.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0, WAIT);
        return list;
    }

    /** Logs in and drops the start of MainActivity that the login screen asked for. */
    private static void logIn() {
        AppTestSupport.logIn("demo@example.com", "123456");
        // Drains every start queued on the application, so later getNextStartedActivity checks see
        // only starts made by the screen under test.
        while (shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** A member pays a deposit of product through the server's payment page, as the deposit job does. */
    private void paidDeposit(String member, String product) throws Exception {
        TradeServer.Member m = server.member(member);
        // A token built from the member id is set on the server's record, so the requests below
        // authenticate as that member.
        m.token = "t" + m.id;
        OkHttpClient http = new OkHttpClient();
        // First creates a deposit of the product with payType PIX, then calls the cashier with
        // paid=1 for the deposit at index 0 of the server's list.
        http.newCall(new Request.Builder().url(server.url() + "/api2/pay/pay1.4").header("token", m.token)
                .post(new FormBody.Builder().add("productId", product).add("payType", "PIX").build()).build()).execute().close();
        http.newCall(new Request.Builder().url(server.url() + "/api2/pay/cashier?paid=1&id=" + server.deposits.get(0).id).build()).execute().close();
    }

    @Test
    public void o3_couponTabsArePagedAndChoosingAnUnusedOneReturnsToTradingWithIt() {
        logIn();
        // With status 3, the second coupon is expected on the second tab instead of the first.
        server.coupons.get(1).status = 3;
        // Twenty extra coupons for the same member, each of amount 5, together with the original
        // first coupon give the first tab 21 entries.
        for (int i = 0; i < 20; i++) {
            TradeServer.Coupon c = new TradeServer.Coupon();
            c.id = "extra" + i;
            c.memberId = server.coupons.get(0).memberId;
            c.amount = 5;
            server.coupons.add(c);
        }
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView unused = page(coupons, 0, 1);
        // The first request returns a page of 20, and scrolling to the last row loads the 21st.
        assertEquals(20, unused.getAdapter().getItemCount());
        assertEquals("R$10", text(unused.getChildAt(0), R.id.tv_coupon_amount));
        unused.scrollToPosition(19);
        AppTestSupport.idleUntil(() -> unused.getAdapter().getItemCount() == 21, WAIT);
        unused.scrollToPosition(0);
        ((TabLayout) coupons.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView used = page(coupons, 1, 1);
        assertEquals("R$20", text(used.getChildAt(0), R.id.tv_coupon_amount));
        // Clicking a coupon on the second tab starts nothing.
        used.getChildAt(0).performClick();
        assertNull(shadowOf(coupons).getNextStartedActivity());
        // Position 0 holds the first original coupon. Choosing it opens MainActivity, stores it as
        // the shared coupon and puts its amount, 10, in the invest field.
        unused.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainActivity main = AppTestSupport.startNext(coupons, MainActivity.class);
        assertEquals(server.coupons.get(0).id, AccountManager.SharedState.accountManager.coupon.getId());
        assertEquals("10", text(main.getWindow().getDecorView(), R.id.et_invest_value));
    }

    @Test
    public void o4_inviteShowsRatesSharesLinkAndPagedRecords() throws Exception {
        AppTestSupport.runSplash();
        logIn();
        // Twenty-one paid deposits by one member mean the records list shows 20 rows and then 21,
        // and the reward total is 105.00, that is 21 × 5.00.
        for (int i = 0; i < 21; i++) {
            paidDeposit("5511987654321", "P2");
        }
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // Waits until the server's rates have replaced the layout text.
        AppTestSupport.idleUntil(() -> text(invite.getWindow().getDecorView(), R.id.tv_ab_rate).equals("5%"), WAIT);
        View screen = invite.getWindow().getDecorView();
        assertEquals("2%", text(screen, R.id.tv_ac_rate));
        assertTrue(text(screen, R.id.tv_invite_rules_3).contains("R$10"));
        screen.findViewById(R.id.btn_invite).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, and that share text carries
        // the member's promotion link.
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me and trade with a bonus:\n" + server.url() + "/api2/promote/promote/downloads/"
                + server.member("demo@example.com").id, send.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.btn_invite_record).performClick();
        InviteRecordActivity records = AppTestSupport.startNext(invite, InviteRecordActivity.class);
        RecyclerView list = rows(records, R.id.recycler_view, 20);
        // One invited person, and a total reward that matches the deposits above.
        assertEquals("1", text(records.getWindow().getDecorView(), R.id.tv_invite_people_value));
        assertEquals("105.00", text(records.getWindow().getDecorView(), R.id.tv_invite_reward_value));
        assertEquals("5.00", text(list.getChildAt(0), R.id.tv_invite_voucher));
        ((SmartRefreshLayout) records.findViewById(R.id.refresh_layout)).autoLoadMore();
        rows(records, R.id.recycler_view, 21);
    }

    @Test
    public void o5_messagesArePagedAndALongOneExpands() {
        logIn();
        String demo = server.member("demo@example.com").id;
        // Twenty short messages plus one five-line message make 21 for the demo member; the long
        // one, added last, becomes the first row.
        for (int i = 0; i < 20; i++) {
            server.addMessage(demo, "Note " + i, 1);
        }
        server.addMessage(demo, "A long message\n".repeat(5), 1);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = rows(messages, R.id.recycler_view, 20);
        View row = list.getChildAt(0);
        TextView msg = row.findViewById(R.id.item_msg);
        // The test waits for the expand marker on the long message, while the row's text is still
        // held to 2 lines.
        AppTestSupport.idleUntil(() -> row.findViewById(R.id.item_expand).getVisibility() == View.VISIBLE, WAIT);
        assertEquals(2, msg.getMaxLines());
        // Clicking lifts the limit to Integer.MAX_VALUE; the row is looked up again after the
        // click because the list may rebind it.
        row.performClick();
        AppTestSupport.idleFor(100);
        assertEquals(Integer.MAX_VALUE, ((TextView) list.getChildAt(0).findViewById(R.id.item_msg)).getMaxLines());
        ((SmartRefreshLayout) messages.findViewById(R.id.refresh_layout)).autoLoadMore();
        // After loading more, 22 items are expected, which is one more than the 21 added here.
        rows(messages, R.id.recycler_view, 22);
        // A message with no member id is expected to reach this member after a refresh.
        server.addMessage(null, "For everyone", 1);
        SmartRefreshLayout pull = messages.findViewById(R.id.refresh_layout);
        // The refresh starts only after the load-more has returned to the idle state.
        AppTestSupport.idleUntil(() -> pull.getState() == RefreshState.None, WAIT);
        pull.autoRefresh();
        // A refresh goes back to a first page of 20 items, newest first, so the new message is
        // item 0.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 20
                && ((MessageInfo) ((MessageItemAdapter) list.getAdapter()).getItem(0)).getContents().equals("For everyone"), WAIT);
    }

    @Test
    public void o6_faqHasATabPerTypeWithExpandableAnswers() {
        // The FAQ screen loads without signing in.
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        TabLayout tabs = faq.findViewById(R.id.tab_layout);
        // Two tabs are expected, one per FAQ type from the server, with the second titled Trading.
        AppTestSupport.idleUntil(() -> tabs.getTabCount() == 2, WAIT);
        assertEquals("Trading", tabs.getTabAt(1).getText().toString());
        RecyclerView account = page(faq, 0, 2);
        View row = account.getChildAt(0);
        assertEquals("How do I register?", text(row, R.id.tv_faq_question));
        // Answers start hidden and show after the row is clicked; the row is looked up again after
        // the click.
        assertEquals(View.GONE, row.findViewById(R.id.tv_faq_answer).getVisibility());
        row.performClick();
        AppTestSupport.idleFor(100);
        assertEquals(View.VISIBLE, account.getChildAt(0).findViewById(R.id.tv_faq_answer).getVisibility());
        tabs.getTabAt(1).select();
        assertEquals("How is an order settled?", text(page(faq, 1, 2).getChildAt(0), R.id.tv_faq_question));
    }

    @Test
    public void o7_customerServiceShowsConfigAndOpensApps() {
        logIn();
        CustomerServiceActivity cs = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        View screen = cs.getWindow().getDecorView();
        // Waits until the server's customer service config fills the screen.
        AppTestSupport.idleUntil(() -> text(screen, R.id.service_online_time).equals("09:00 - 21:00"), WAIT);
        assertEquals("support@example.com", text(screen, R.id.tv_email));
        // WhatsApp is not installed, so a dialog offers its store page, and OK opens that page.
        screen.findViewById(R.id.btn_whatsapp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", shadowOf(cs).getNextStartedActivity().getDataString());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        // Once the messenger package is installed, the button opens the support link inside that
        // package.
        shadowOf(cs.getPackageManager()).installPackage(telegram);
        screen.findViewById(R.id.btn_telegram).performClick();
        Intent open = shadowOf(cs).getNextStartedActivity();
        assertEquals("org.telegram.messenger", open.getPackage());
        assertEquals("https://t.me/example_support", open.getDataString());
        ClipboardManager clip = (ClipboardManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // After these taps, the clipboard holds UID followed by the demo member's id.
        assertEquals("UID:" + server.member("demo@example.com").id, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void o8_tutorialListsVideosAndOneOpensAndPlays() {
        // Relative video URLs are resolved against this base.
        ApiClient.OSS_URL = server.url();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        RecyclerView list = rows(tutorial, R.id.recycler_view_video, 2);
        assertEquals("How to place an order", text(list.getChildAt(0), R.id.tv_video_name));
        assertEquals("01:35", text(list.getChildAt(0), R.id.tv_video_duration));
        list.getChildAt(0).performClick();
        VideoActivity video = AppTestSupport.startNext(tutorial, VideoActivity.class);
        VideoView view = video.findViewById(R.id.video_view);
        // The video path is the base from OSS_URL plus the relative URL from the list.
        assertEquals(server.url() + "/video/place-order.mp4", shadowOf(view).getVideoPath());
        // Firing the prepared callback starts playback and hides the loading dialog.
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        assertTrue(view.isPlaying());
        assertFalse(video.loadingDialog.isShowing());
        // The practice button on the tutorial screen opens the practice activity.
        tutorial.findViewById(R.id.btn_tutorial_practice).performClick();
        AppTestSupport.startNext(tutorial, TutorialPracticeActivity.class);
    }

    @Test
    public void o9_webPageLoadsUrlOrHtmlWithTitleProgressAndBridge() {
        // WebViewActivity reads its title from h5_title and the page address from h5_url.
        Bundle page = new Bundle();
        page.putString("h5_title", "Terms of service");
        page.putString("h5_url", server.url() + "/s3/contract/termsOfService.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtras(page)).setup().get();
        ShadowWebView shadow = shadowOf((WebView) web.findViewById(R.id.webView));
        assertEquals(server.url() + "/s3/contract/termsOfService.html", shadow.getLastLoadedUrl());
        assertEquals("Terms of service", text(web.getWindow().getDecorView(), R.id.tv_title));
        // The page gets a JsBridge under the name jsInterface, bound to this activity.
        assertTrue(((JsBridge) shadow.getJavascriptInterface("jsInterface")).activity == web);
        WebView view = web.findViewById(R.id.webView);
        // Progress is copied to the bar, and at 100 the bar is hidden.
        shadow.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, ((android.widget.ProgressBar) web.findViewById(R.id.progress_bar)).getProgress());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, web.findViewById(R.id.progress_bar).getVisibility());

        Bundle html = new Bundle();
        // h5_title_disable hides the title bar, and h5_data is loaded as markup instead of a URL.
        html.putBoolean("h5_title_disable", true);
        html.putString("h5_data", "<html><body>Pay</body></html>");
        WebViewActivity pay = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtras(html)).setup().get();
        assertEquals(View.GONE, pay.findViewById(R.id.title_bar).getVisibility());
        assertEquals("<html><body>Pay</body></html>", shadowOf((WebView) pay.findViewById(R.id.webView)).getLastLoadData().data);
    }

    @Test
    public void o7_telegramMissingOffersItsStorePage_loggedOutCopiesNoUid() {
        // No member is signed in here.
        CustomerServiceActivity cs = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        View screen = cs.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> text(screen, R.id.tv_email).equals("support@example.com"), WAIT);
        // With the messenger missing, a dialog offers its store page, and OK opens that page.
        screen.findViewById(R.id.btn_telegram).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger", shadowOf(cs).getNextStartedActivity().getDataString());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(cs.getPackageManager()).installPackage(telegram);
        screen.findViewById(R.id.btn_telegram).performClick();
        assertEquals("https://t.me/example_support", shadowOf(cs).getNextStartedActivity().getDataString());
        ClipboardManager clip = (ClipboardManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a signed-in member there is no UID, so nothing is put on the clipboard.
        assertFalse(clip.hasPrimaryClip());
    }

    @Test
    public void o8_videoWithoutUrlCloses_relativeUrlWithoutOssUsesServer_endReturns() {
        // Started without a video_url extra, the activity finishes at once.
        assertTrue(Robolectric.buildActivity(VideoActivity.class).setup().get().isFinishing());
        ApiClient.OSS_URL = "";
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("video_url", "/v.mp4")).setup().get();
        VideoView view = video.findViewById(R.id.video_view);
        assertEquals(server.url() + "/v.mp4", shadowOf(view).getVideoPath());
        // Completing playback finishes the activity.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    @Test
    public void o9_linksForOtherAppsGoToThemAndAMissingAppIsToldOfAtOnce() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("h5_url", server.url())).setup().get();
        WebView view = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A link on the same server stays in the WebView, so the method returns false.
        assertFalse(client.shouldOverrideUrlLoading(view, server.url() + "/next"));
        assertTrue(client.shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end"));
        // The client takes over non-web schemes; the whatsapp link opens as an activity with the
        // single-top and new-task flags.
        assertTrue(client.shouldOverrideUrlLoading(view, "whatsapp://send?text=hi"));
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals("whatsapp://send?text=hi", opened.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, so the same link now fails to open.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true);
        // Earlier toasts are cleared so that the wait below sees only the new one.
        ShadowToast.reset();
        assertTrue(client.shouldOverrideUrlLoading(view, "whatsapp://send?text=hi"));
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null, WAIT);
        // The failure is reported with a toast that uses the platform's standard message view.
        assertEquals("The third-party app you opened is not installed!",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }
}
