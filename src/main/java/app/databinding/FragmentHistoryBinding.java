/*
 * View binding for the history layout holding a TabLayout and a CommonTabView. It has no inflate
 * method, so whoever builds it must find both views and pass them in.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evlavel.trade.framework.widget.CommonTabView;
import com.google.android.material.tabs.TabLayout;

/**
 * fragment_history 的视图绑定（交易记录抽屉）
 */
public final class FragmentHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final CommonTabView tabViewAccount;

    /**
     * Stores the views as given, with no null checks.
     */
    public FragmentHistoryBinding(LinearLayout rootView, TabLayout tabLayout, CommonTabView tabViewAccount) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tabViewAccount = tabViewAccount;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
