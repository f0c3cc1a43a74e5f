/*
 * Hosts the order history screen: a real/demo account switch, an underway/completed tab strip and
 * a child order list fragment placed in the container. The account choice is held in accountType
 * and account, and the list filter in orderState. The child list reads both when it builds its
 * request. Changing either control leads to reloadOrders, which resets the child list and requests
 * page 1 again. The requested account tab is applied by a posted task that also sets needsRefresh
 * for onResume.
 */
package app.trade.history;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ui.common.BaseBindingFragment;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.OrderInfo;
import com.evlavel.trade.framework.widget.CommonTabView;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.login.LoginActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.databinding.FragmentHistoryBinding;

import androidx.viewbinding.ViewBinding;

import util.ViewUtils;

import account.AccountManager;

public class OrderHistoryFragment extends BaseBindingFragment {
    private static final String CURRENT_TAB = "CURRENT_TAB";
    public static final int DEFAULT_INDEX = 0;
    public MemberAccount account;
    /**
     * 2 means the real account and 1 the demo account; starting at 2 means selectTab(2) checks
     * nothing, while selectTab(1) checks the right button.
     */
    public int accountType = 2;
    /**
     * Set to true only by TabSelectRunnable and never cleared here.
     */
    public boolean needsRefresh = false;
    public RadioGroup radioGroup;
    /**
     * 11 selects underway orders and 12 completed ones; OrderListFragment sends it as
     * searchOrderState and picks layouts by it.
     */
    public int orderState = 11;
    public boolean startsOnAccountTab = false;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Each successful lookup advances missingId to the next view to check, so the exception
        // names the first view not found; a layout with a container but no tab_layout reports
        // tab_layout.
        int missingId = R.id.container;
        // The container is only checked for presence and not stored in the binding; the child
        // fragment is later placed into it by id.
        if ((FrameLayout) ViewUtils.findChildViewById(R.id.container, view) != null) {
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewUtils.findChildViewById(R.id.tab_layout, view);
            if (tabLayout != null) {
                missingId = R.id.tab_view_account;
                CommonTabView tabViewAccount = (CommonTabView) ViewUtils.findChildViewById(R.id.tab_view_account, view);
                if (tabViewAccount != null) {
                    return new FragmentHistoryBinding((LinearLayout) view, tabLayout, tabViewAccount);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here; a missing CURRENT_TAB entry defaults to 2, the
        // real account tab.
        int currentTab = getArguments().getInt(CURRENT_TAB, 2);
        boolean onAccountTab = currentTab == 2;
        startsOnAccountTab = onAccountTab;
        ((FragmentHistoryBinding) binding).tabViewAccount.setTabs(new String[]{
                getString(R.string.real_account),
                getString(R.string.demo_account)},
            new CommonTabView.OnTabSelectedListener() {
                // The right button means the demo account; picking the type already active returns
                // early, so no duplicate reload is sent.
                @Override
                public void onRightSelected() {
                    if (accountType == 1) {
                        return;
                    }
                    accountType = 1;
                    loadAccount();
                    reloadOrders();
                }

                @Override
                public void onLeftSelected() {
                    if (accountType == 2) {
                        return;
                    }
                    accountType = 2;
                    loadAccount();
                    reloadOrders();
                }
            }
        );
        // Kept so loadAccount can check the demo button when a logged-out user picks the real
        // account.
        RadioGroup radioGroup = ((FragmentHistoryBinding) binding).tabViewAccount.radioGroup;
        this.radioGroup = radioGroup;

        TabLayout.Tab tabAt = ((FragmentHistoryBinding) binding).tabLayout.newTab().setText(R.string.underway);
        ((FragmentHistoryBinding) binding).tabLayout.addTab(tabAt);
        TabLayout.Tab tabAt2 = ((FragmentHistoryBinding) binding).tabLayout.newTab().setText(R.string.completed);
        ((FragmentHistoryBinding) binding).tabLayout.addTab(tabAt2);
        ((FragmentHistoryBinding) binding).tabLayout.addOnTabSelectedListener(
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position 0 means underway (11) and 1 completed (12); reloadOrders runs on
                    // every selection.
                    if (tab.getPosition() == 0) {
                        orderState = 11;
                    } else if (tab.getPosition() == 1) {
                        orderState = 12;
                    }
                    reloadOrders();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.container, new OrderListFragment(), null);
        // The commit runs asynchronously, so applying the account tab is deferred to a task posted
        // on the tab layout, run after this method returns.
        transaction.commit();
        ((FragmentHistoryBinding) binding).tabLayout.post(
                new TabSelectRunnable(this, currentTab));
    }

    // 2 checks the real account (left) button, 1 the demo account (right) button
    public final void selectTab(final int tab) {
        FragmentHistoryBinding historyBinding = (FragmentHistoryBinding) binding;
        if (historyBinding.tabViewAccount == null) {
            return;
        }
        // Nothing is checked when tab already equals accountType, and values other than 1 or 2 are
        // ignored.
        if (tab != accountType) {
            if (tab == 2) {
                historyBinding.tabViewAccount.radioGroup.check(R.id.radio_btn_left);
            } else if (tab == 1) {
                historyBinding.tabViewAccount.radioGroup.check(R.id.radio_btn_right);
            }
        }
    }

    public final void reloadOrders() {
        // account stays null until loadAccount sets it, so earlier reloads do nothing.
        if (account == null) {
            return;
        }
        OrderListFragment orderListFragment =
            (OrderListFragment) getChildFragmentManager().findFragmentById(R.id.container);
        if (orderListFragment != null) {
            // Queued countdown ticks are dropped, rows cleared and redrawn, the spinner stopped
            // and paging restarted at page 1, all before the refresh request that replaces the
            // rows.
            orderListFragment.countdownHandler.removeCallbacksAndMessages(null);
            List<OrderInfo> list = orderListFragment.adapter.items;
            if (list != null) {
                list.clear();
            }
            orderListFragment.adapter.notifyDataSetChanged();
            orderListFragment.binding.refreshLayout.setRefreshing(false);
            orderListFragment.page = 1;
            orderListFragment.requestRecords(true);
        }
    }

    public final void loadAccount() {
        // Logged out with the real account chosen, the login screen opens and the demo button is
        // checked, leaving account unchanged; otherwise a logged-out user gets the demo account.
        if (AccountManager.isLoggedIn()) {
            account = accountType == 2 ? AccountManager.getRealAccount() : AccountManager.getDemoAccount();
        } else if (accountType == 2) {
            ViewUtils.startActivity(getActivity(), LoginActivity.class, null);
            radioGroup.check(R.id.radio_btn_right);
        } else {
            account = AccountManager.getDemoAccount();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            // Reloads only when the end drawer is open and the fragment started on tab 2
            // or a tab selection was posted.
            if (mainActivity.drawerLayout.isDrawerOpen(Gravity.END)) {
                if (startsOnAccountTab || needsRefresh) {
                    loadAccount();
                    reloadOrders();
                }
            }
        }
    }
}
