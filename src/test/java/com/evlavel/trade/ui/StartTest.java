/*
 * Robolectric tests of the app's start: the splash run against a fresh TradeServer, and the
 * tutorial practice screen it leads to on the first run. The preference flag "used" decides where
 * the splash goes; when it is absent the tutorial practice opens, and when it is set the splash
 * registers the demo account, stores the config and opens MainActivity. The tutorial sets the flag
 * when it ends or is closed. A server that is down leads to retries and then a failure dialog that
 * ends the app.
 */
package com.evlavel.trade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import account.AccountManager;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.mine.tutorial.TutorialPracticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import svga.SvgaParser;

/** S1-S3: the start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Started before each test; the server-down case stops it at once.
     */
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * With no flag set, the splash shows the version, stores the demo account with its money
     * field, and starts the tutorial practice.
     */
    @Test
    public void s1_firstRunOpensTutorialPractice() {
        SplashActivity splash = AppTestSupport.runSplash();
        assertEquals("V 1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(SPUtils.getInstance("dc_trade").getString("demo_account").contains("accountMoney"));
        AppTestSupport.startNext(splash, TutorialPracticeActivity.class);
    }

    /**
     * With the flag set, the demo account is registered on the server under this device's id, the
     * config's support email is read back, and ApiClient.OSS_URL points at the server.
     */
    @Test
    public void s1_laterRunOpensMainAndStoresConfig() {
        SPUtils.getInstance("dc_trade").put("used", true);
        SplashActivity splash = AppTestSupport.runSplash();
        MemberAccount demo = AccountManager.getDemoAccount();
        assertEquals(util.ViewUtils.getDeviceId(), server.accounts.get(demo.getId()).deviceId);
        assertEquals("support@example.com", AccountManager.getConfig().getEmail());
        assertEquals(server.url(), ApiClient.OSS_URL);
        AppTestSupport.startNext(splash, MainActivity.class);
    }

    @Test
    public void s1_splashLeavesWhenItsAnimationCannotBeRead() {
        // Swaps the parser's shared context for one whose asset access throws, so the animation
        // cannot be read and the splash must still move on; the finally puts the shared context
        // back for later tests in the process.
        Context app = SvgaParser.shared.context;
        SvgaParser.shared.context = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("launcher.svga unreadable");
            }
        };
        try {
            AppTestSupport.startNext(AppTestSupport.runSplash(), TutorialPracticeActivity.class);
        } finally {
            SvgaParser.shared.context = app;
        }
    }

    /**
     * With the server stopped, the splash retries; after the third attempt no dialog shows yet,
     * and the failure dialog appears only at least 1900 ms later. Its positive button finishes the
     * splash without starting another screen.
     */
    @Test
    public void s2_serverDownRetriesThenInitFailDialogEndsApp() throws Exception {
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> splash.retryCount == 3, 15000);
        long third = SystemClock.uptimeMillis();
        assertTrue(ShadowAlertDialog.getLatestDialog() == null);
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null, 15000);
        assertTrue(SystemClock.uptimeMillis() - third >= 1900);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.app_init_fail), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleFor(100);
        assertTrue(splash.isFinishing());
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
    }

    /**
     * Starting shows step 1 of 9, and six next clicks reach 7/9, where next hides and a tip popup
     * waits for the call area. Tapping it hides the tip, sets currentVideo to 6, and the steps
     * then reach 9 by themselves. Next at step 9 shows the end layout; the flag is set only by its
     * end button, which finishes and opens MainActivity.
     */
    @Test
    public void s3_tutorialPracticeStepsThenFinishOpensMain() {
        TutorialPracticeActivity tp = Robolectric.buildActivity(TutorialPracticeActivity.class).setup().get();
        TextView tip = tp.findViewById(R.id.tv_tutorial);
        TextView counter = tp.findViewById(R.id.tv_tutorial_step);
        View next = tp.findViewById(R.id.btn_next);
        tp.findViewById(R.id.btn_start_tutorial).performClick();
        assertEquals("1/9", counter.getText().toString());
        assertEquals(tp.getString(R.string.tutorial_step1), tip.getText().toString());
        for (int i = 0; i < 6; i++) {
            next.performClick();
        }
        assertEquals("7/9", counter.getText().toString());
        assertTrue(tp.tipPopup.isShowing());
        assertEquals(View.INVISIBLE, next.getVisibility());
        tp.findViewById(R.id.bg_trade_call).performClick();
        assertEquals(tp.getString(R.string.tutorial_step5), tip.getText().toString());
        assertFalse(tp.tipPopup.isShowing());
        assertEquals("6", tp.currentVideo);
        AppTestSupport.idleUntil(() -> tp.step == 9, 15000);
        assertEquals(tp.getString(R.string.tutorial_step6), tip.getText().toString());
        next.performClick();
        assertEquals(View.VISIBLE, tp.findViewById(R.id.layout_tutorial_end).getVisibility());
        assertFalse(SPUtils.getInstance("dc_trade").getBoolean("used", false));
        tp.findViewById(R.id.btn_end_tutorial).performClick();
        assertTrue(SPUtils.getInstance("dc_trade").getBoolean("used", false));
        assertTrue(tp.isFinishing());
        AppTestSupport.startNext(tp, MainActivity.class);
    }

    /**
     * Closing right after starting also sets the flag, finishes the tutorial and opens
     * MainActivity, so the next splash skips the tutorial.
     */
    @Test
    public void s3_closeLeavesTutorial() {
        TutorialPracticeActivity tp = Robolectric.buildActivity(TutorialPracticeActivity.class).setup().get();
        tp.findViewById(R.id.btn_start_tutorial).performClick();
        tp.findViewById(R.id.iv_close).performClick();
        assertTrue(tp.isFinishing());
        assertTrue(SPUtils.getInstance("dc_trade").getBoolean("used", false));
        assertEquals(MainActivity.class.getName(), shadowOf(tp).getNextStartedActivity().getComponent().getClassName());
    }
}
