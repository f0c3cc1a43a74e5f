package com.evlavel.trade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.mine.tutorial.TutorialPracticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S1-S3: the start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void s1_firstRunOpensTutorialPractice() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V 1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        AppTestSupport.idleUntil(splash::isFinishing, 10000);
        assertTrue(SPUtils.getInstance("dc_trade").getString("demo_account").contains("accountMoney"));
        AppTestSupport.startNext(splash, TutorialPracticeActivity.class);
    }
}
