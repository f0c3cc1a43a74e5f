/*
 * Robolectric tests for the level screen and the check-in detail screen, each run against a
 * TradeServer started in setUp and stopped in tearDown. A test logs in or stays logged out, may
 * change the member's server state, and builds the activity. It then waits for tabs or lists to
 * load and checks text, visibility and progress values derived from the server's level data.
 */
package com.evlavel.trade.ui.mine.level;

import static org.junit.Assert.assertEquals;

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

    /** Selects tab i and returns its page once shown. */
    private static LevelInfoBinding page(LevelActivity a, int i) {
        ((LevelBinding) a.binding).tabLayout.getTabAt(i).select();
        // Pages are ViewPager2 fragments tagged f plus the index. A fragment can exist before its
        // view is made, so the wait also requires its binding.
        AppTestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("f" + i) != null
                && ((LevelInfoFragment) a.getSupportFragmentManager().findFragmentByTag("f" + i)).binding != null, 15000);
        return (LevelInfoBinding) ((LevelInfoFragment) a.getSupportFragmentManager().findFragmentByTag("f" + i)).binding;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void o1_oneTabPerLevelWithTheUsersProgress() {
        // This user sits at level 2, as asserted below. Tab 0 is therefore a passed level, tab 1
        // the current one and tab 2 still locked.
        AppTestSupport.logIn("5511987654321", "123456");
        TradeServer.Member m = server.member("5511987654321");
        LevelActivity a = Robolectric.buildActivity(LevelActivity.class).setup().get();
        TabLayout tabs = ((LevelBinding) a.binding).tabLayout;
        AppTestSupport.idleUntil(() -> tabs.getTabCount() == 4, 15000);
        assertEquals("VIP1", tabs.getTabAt(0).getText().toString());
        assertEquals("VIP4", tabs.getTabAt(3).getText().toString());
        assertEquals(2, m.level);
        LevelInfoBinding passed = page(a, 0);
        assertEquals("Level reached", text(passed.tvLevelInfo));
        assertEquals(View.INVISIBLE, passed.progressRecharge.getVisibility());
        LevelInfoBinding current = page(a, 1);
        assertEquals("VIP2", text(current.tvLevelName));
        assertEquals(View.VISIBLE, current.progressRecharge.getVisibility());
        assertEquals(15, current.progressRecharge.getProgress()); // deposited 150 of the 1000 for VIP3
        // 850 is the 1000 needed for VIP3 minus the 150 deposited. The expected text holds two
        // spaces before R$.
        assertEquals("Still needed for the next level:  R$850.00", text(current.tvLevelInfo));
        assertEquals("R$100", text(current.tvDepositAmountValue));
        assertEquals("2", text(current.tvMaxWithdrawTimesValue));
        assertEquals("R$5000", text(current.tvSingleWithdrawMaxAmountValue));
        assertEquals("Not unlocked yet", text(page(a, 2).tvLevelInfo));
    }

    @Test
    public void o1_withNoCachedUserEveryLevelShowsLocked() {
        // Without a login no user is cached, and even the first tab reads locked.
        LevelActivity a = Robolectric.buildActivity(LevelActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> ((LevelBinding) a.binding).tabLayout.getTabCount() == 4, 15000);
        assertEquals("Not unlocked yet", text(page(a, 0).tvLevelInfo));
    }

    @Test
    public void o2_checkInDetailLevelsDaysRateProgress() {
        AppTestSupport.logIn("demo@example.com", "123456");
        TradeServer.Member m = server.member("demo@example.com");
        // clockDays and the received list are changed on the server before the screen loads, so
        // its request sees 2 days and 1 in the received list. With these, the bar reads 200 of a
        // 300 maximum.
        m.clockDays = 2;
        m.received.add(1);
        CheckInDetailActivity a = Robolectric.buildActivity(CheckInDetailActivity.class).setup().get();
        CheckInDetailBinding b = (CheckInDetailBinding) a.binding;
        // Both lists hold four rows once loaded. Waiting on their child counts makes sure the rows
        // are bound before getChildAt reads them.
        AppTestSupport.idleUntil(() -> b.rvCheckInLevels.getChildCount() == 4 && b.rvCheckInDays.getChildCount() == 4, 15000);
        assertEquals("Your level VIP1 speeds up check-in by 1", text(b.tvCheckInAccelerate));
        assertEquals("Next reward: R$5 in coupons", text(b.tvNextCoupon));
        assertEquals(300, b.progressCheckIn.getMax());
        assertEquals(200, b.progressCheckIn.getProgress());
        assertEquals("≥ 30 min", text(b.tvMinutesAtLeast));
        assertEquals("< 30 min", text(b.tvMinutesBelow));
        View vip2 = b.rvCheckInLevels.getChildAt(1);
        assertEquals("VIP2", text(vip2.findViewById(R.id.tv_level_name)));
        assertEquals("100", text(vip2.findViewById(R.id.tv_deposit_amount_value)));
        assertEquals("1.2", text(vip2.findViewById(R.id.tv_check_in_speed_value)));
        RecyclerView days = b.rvCheckInDays;
        // Day row 0 shows the coupon icon in place of its coupon text. Row 1 shows +5 and its 3
        // days label.
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.iv_check_in_coupon).getVisibility());
        assertEquals(View.GONE, days.getChildAt(0).findViewById(R.id.tv_check_in_coupon).getVisibility());
        assertEquals("+5", text(days.getChildAt(1).findViewById(R.id.tv_check_in_coupon)));
        assertEquals("3 days", text(days.getChildAt(1).findViewById(R.id.tv_check_in_days)));
    }
}
