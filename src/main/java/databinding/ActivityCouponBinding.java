/*
 * Holds activity_coupon's root, tab strip and pager, and can build itself from the layout through
 * inflate. That method fails with a NullPointerException naming the first required child it cannot
 * find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evlavel.trade.R;
import com.google.android.material.tabs.TabLayout;

import util.ViewUtils;

/**
 * activity_coupon：标题栏、两个标签和分页（优惠券页和资金记录页共用）
 */
public final class ActivityCouponBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ActivityCouponBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout with no parent, then looks up tab_layout and then view_pager; id always
     * holds the last id tried, so it names the view that was missing.
     */
    public static ActivityCouponBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_coupon, null, false);
        int id = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewUtils.findChildViewById(id, view);
        if (tabLayout != null) {
            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewUtils.findChildViewById(id, view);
            if (viewPager != null) {
                // The inflated root is cast to LinearLayout, so the layout's root element has to
                // be one.
                return new ActivityCouponBinding((LinearLayout) view, tabLayout, viewPager);
            }
        }
        // Reached only when a lookup returned null, e.g. a layout without view_pager gives a
        // message ending in that view's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
