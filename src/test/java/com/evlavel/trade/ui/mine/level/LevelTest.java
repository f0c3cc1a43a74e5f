package com.evlavel.trade.ui.mine.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.R;
import com.evlavel.trade.server.TradeServer;
import com.google.android.material.tabs.TabLayout;

import databinding.CheckInDetailBinding;
import databinding.LevelBinding;
import databinding.LevelInfoBinding;
import levelui.LevelInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O1 level, O2 check-in detail. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The shown page of the level pager. */
    private static LevelInfoBinding page(LevelActivity a, int i) {
        ((LevelBinding) a.binding).tabLayout.getTabAt(i).select();
        AppTestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("f" + i) != null
                && ((LevelInfoFragment) a.getSupportFragmentManager().findFragmentByTag("f" + i)).binding != null, 15000);
        return (LevelInfoBinding) ((LevelInfoFragment) a.getSupportFragmentManager().findFragmentByTag("f" + i)).binding;
    }

    @Test
    public void o1_oneTabPerLevelWithProgress() {
        AppTestSupport.logIn("demo@example.com", "123456");
        server.member("demo@example.com").level = 2;
        LevelActivity a = Robolectric.buildActivity(LevelActivity.class).setup().get();
        TabLayout tabs = ((LevelBinding) a.binding).tabLayout;
        AppTestSupport.idleUntil(() -> tabs.getTabCount() == 4, 15000);
        assertEquals("VIP3", tabs.getTabAt(2).getText().toString());
        LevelInfoBinding first = page(a, 0);
        System.out.println(first.tvLevelName.getText() + " | " + first.tvLevelInfo.getText() + " | " + first.tvDepositAmountValue.getText());
    }

    @Test
    public void o2_checkInDetail() {
        AppTestSupport.logIn("demo@example.com", "123456");
        TradeServer.Member m = server.member("demo@example.com");
        m.clockDays = 2;
        m.received.add(1);
        CheckInDetailActivity a = Robolectric.buildActivity(CheckInDetailActivity.class).setup().get();
        CheckInDetailBinding b = (CheckInDetailBinding) a.binding;
        AppTestSupport.idleUntil(() -> b.rvCheckInLevels.getAdapter() != null && b.rvCheckInDays.getAdapter() != null, 15000);
        AppTestSupport.idleFor(200);
        System.out.println(b.tvCheckInAccelerate.getText() + " | " + b.tvNextCoupon.getText() + " | " + b.progressCheckIn.getProgress() + "/" + b.progressCheckIn.getMax()
                + " | " + b.tvMinutesAtLeast.getText() + " | " + b.tvMinutesBelow.getText() + " | " + b.tvValidDays.getText()
                + " | levels " + b.rvCheckInLevels.getAdapter().getItemCount() + " days " + b.rvCheckInDays.getChildCount());
    }
}
