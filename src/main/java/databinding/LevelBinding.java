/*
 * Holds activity_level's pager and tab strip on a LinearLayout root.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * activity_level：每个等级一个标签页
 */
public final class LevelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 levelVp;
    public final TabLayout tabLayout;

    /**
     * Pager before tabs, in alphabetical field order; the order is the reverse of
     * ActivityCouponBinding's constructor.
     */
    public LevelBinding(LinearLayout rootView, ViewPager2 levelVp, TabLayout tabLayout) {
        this.rootView = rootView;
        this.levelVp = levelVp;
        this.tabLayout = tabLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
