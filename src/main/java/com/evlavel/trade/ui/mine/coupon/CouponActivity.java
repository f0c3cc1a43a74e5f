/*
 * Shows coupons as two tabs, each a CouponListFragment built in onCreate with its own
 * "coupon_status" argument and paged by the binding's ViewPager. A TabLayoutMediator links the tab
 * strip to that pager using titles from string resources. The mediator is created and attached
 * after the adapter is set, and is kept in a field so onDestroy can detach it.
 */
package com.evlavel.trade.ui.mine.coupon;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.evlavel.trade.R;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.common.BaseBindingActivity;
import coupon.CouponListFragment;
import databinding.ActivityCouponBinding;
import ui.FragmentListAdapter;
import app.auth.TabTitleConfigurator;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */
public class CouponActivity extends BaseBindingActivity
{

    /**
     * Set only in onCreate and detached in onDestroy, so it must exist for the whole life of the
     * screen.
     */
    public com.google.android.material.tabs.TabLayoutMediator tabLayoutMediator;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initTitleBarRes(R.string.coupon);

        // List order sets page order: the fragment with status 1 is the first page and pairs with
        // the first title (R.string.unused), and status 3 is the second page with R.string.used.
        List<Fragment> fragments = new ArrayList<>(2);

        CouponListFragment fragment = new CouponListFragment();
        Bundle data = new Bundle();
        data.putInt("coupon_status", 1);
        fragment.setArguments(data);
        fragments.add(fragment);

        fragment = new CouponListFragment();
        data = new Bundle();
        data.putInt("coupon_status", 3);
        fragment.setArguments(data);
        fragments.add(fragment);

        String[] tab = new String[]{getString(R.string.unused), getString(R.string.used)};

        ((ActivityCouponBinding) binding).viewPager.setAdapter(new FragmentListAdapter(this, fragments));
        ActivityCouponBinding couponBinding = (ActivityCouponBinding) binding;
        // Attaching builds the tabs from the pager's adapter, so the adapter has to be set on the
        // pager before attach runs.
        tabLayoutMediator = new TabLayoutMediator(couponBinding.tabLayout, couponBinding.viewPager, new TabTitleConfigurator(tab, 1));
        tabLayoutMediator.attach();
    }

    @Override
    public final ViewBinding inflateBinding()
    {
        return ActivityCouponBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        tabLayoutMediator.detach();
    }

}
