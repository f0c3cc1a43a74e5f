/*
 * Shows transaction records as two swipeable tabs, deposit records first and withdrawal records
 * second, on a view pager inside the coupon screen's binding. A `TabLayoutMediator` links the tab
 * strip to the pager and takes each tab's title from an array with the same index as the fragment
 * list. The intent extra `fund_index` chooses the opening tab, and `onDestroy` detaches the
 * mediator again.
 */
package com.evlavel.trade.ui.mine.transaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evlavel.trade.R;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.transactions.DepositRecordFragment;
import app.transactions.WithdrawRecordFragment;
import androidx.viewbinding.ViewBinding;
import databinding.ActivityCouponBinding;
import ui.FragmentListAdapter;
import app.ui.common.BaseBindingActivity;

/**
 * 交易记录
 */
public class TransactionActivity extends BaseBindingActivity {

    /**
     * Kept as a field so that `onDestroy` can detach the same mediator that `onCreate` attached.
     */
    public TabLayoutMediator tabLayoutMediator;

    @Override
    public final ViewBinding inflateBinding() {
        return ActivityCouponBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarRes(R.string.menu_transaction);

        // The fragment order must match `titles`: index 0 is deposit and index 1 is withdraw,
        // because the mediator labels tab N with `titles[N]`.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(new DepositRecordFragment()); // 充值
        fragments.add(new WithdrawRecordFragment()); // 提现
        String[] titles = new String[2];
        titles[0] = getString(R.string.deposit);
        titles[1] = getString(R.string.withdraw);
        FragmentListAdapter adapter = new FragmentListAdapter(this, fragments);
        ((ActivityCouponBinding) binding).viewPager.setAdapter(adapter);
        tabLayoutMediator = new TabLayoutMediator(((ActivityCouponBinding) binding).tabLayout, ((ActivityCouponBinding) binding).viewPager,
                (tab, position) -> tab.setText(titles[position]));
        // The tabs are only created and kept in sync with the pager once `attach` runs, so this
        // call comes after the adapter has been set.
        tabLayoutMediator.attach();

        // For example, `fund_index` = 1 opens the withdraw tab. With no extras, or with extras
        // that lack the key, the deposit tab (0) opens. The `false` argument jumps to the tab
        // without a scroll animation.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ((ActivityCouponBinding) binding).viewPager.setCurrentItem(extras.getInt("fund_index", 0), false);
        } else {
            ((ActivityCouponBinding) binding).viewPager.setCurrentItem(0, false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaching removes the mediator's listeners from the tab layout and pager when the screen
        // is torn down.
        tabLayoutMediator.detach();
    }
}
