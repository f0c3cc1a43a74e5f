/*
 * Supplies TabLayoutMediator with tab titles taken from a fixed array, one title for each tab
 * position. The kind value is stored per instance.
 */
package app.auth;

import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.coupon.CouponActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public final String[] titles;

    /**
     * The titles array must hold at least as many entries as the mediator creates tabs, or
     * onConfigureTab throws ArrayIndexOutOfBoundsException; e.g. three tabs need titles[0] to
     * titles[2].
     */
    public TabTitleConfigurator(String[] titles,int kind) {
        this.kind = kind;
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab,int pos) {
        // Kind 0 and every other kind set the same title by position.
        switch(this.kind) {
            case 0:
                tab.setText(this.titles[pos]);
                return;
            default:
                tab.setText(this.titles[pos]);
                return;
        }
    }
}
