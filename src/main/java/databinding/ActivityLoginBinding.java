/*
 * Holds activity_login's back button, tab strip and pager, taking all of them ready-made from the
 * caller.
 */
package databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * activity_login 的视图绑定：返回按钮、登录/注册标签和分页
 */
public final class ActivityLoginBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton btnBack;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Parameters are in alphabetical field order: back button, tab layout, then pager.
     */
    public ActivityLoginBinding(ConstraintLayout rootView, ImageButton btnBack, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Marked NonNull, which holds only if the constructor was given a non-null root, since nothing
     * here checks it.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
