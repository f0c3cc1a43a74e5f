/*
 * Stores activity_faq's root, a ViewPager2 and a TabLayout; the caller finds and passes every
 * view.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * activity_faq：问题类型的标签和分页
 */
public final class ActivityFaqBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    public final ViewPager2 faqVp;
    public final TabLayout tabLayout;

    /**
     * Arguments come in field order, pager before tabs, and none are checked for null.
     */
    public ActivityFaqBinding(LinearLayoutCompat rootView, ViewPager2 faqVp, TabLayout tabLayout) {
        this.rootView = rootView;
        this.faqVp = faqVp;
        this.tabLayout = tabLayout;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
