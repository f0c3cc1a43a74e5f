/*
 * Shows user levels as swipeable pages with tabs and loads the level list in the background for
 * LevelListObserver. onCreate builds empty title and fragment lists and wraps the fragment list in
 * a FragmentListAdapter on the ViewPager2. It then links the pager to the TabLayout through a
 * TabLayoutMediator whose tab setup comes from MultiCallback. The mediator is attached in onCreate
 * and detached in onDestroy if it is still attached.
 */
package com.evlavel.trade.ui.mine.level;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.UserService;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.trade.main.MultiCallback;
import app.ui.common.BaseBindingActivity;
import databinding.LevelBinding;
import levelui.LevelListObserver;
import ui.FragmentListAdapter;

import java.util.ArrayList;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.viewbinding.ViewBinding;
import util.ViewUtils;

public class LevelActivity extends BaseBindingActivity {

    public ArrayList titles;
    public ArrayList fragments;
    public FragmentListAdapter levelAdapter;
    public TabLayoutMediator tabLayoutMediator;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_level, null, false);
        // Only the pager and the tab layout are required; i names whichever lookup fails in the
        // exception below.
        int i = R.id.level_vp;
        ViewPager2 levelVp = (ViewPager2) ViewUtils.findChildViewById(R.id.level_vp, view);
        if (levelVp != null) {
            i = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewUtils.findChildViewById(R.id.tab_layout, view);
            if (tabLayout != null) {
                return new LevelBinding((LinearLayout) view, levelVp, tabLayout);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarRes(R.string.menu_level);

        titles = new ArrayList();
        fragments = new ArrayList();
        levelAdapter = new FragmentListAdapter(this, fragments);
        ((LevelBinding) binding).levelVp.setAdapter(levelAdapter);

        LevelBinding levelBinding = (LevelBinding) binding;
        tabLayoutMediator = new TabLayoutMediator(levelBinding.tabLayout, levelBinding.levelVp, new MultiCallback(this, 5));
        // The adapter was set on the pager above first, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter.
        tabLayoutMediator.attach();

        ApiClient.getInstance().create(UserService.class)
                .levelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LevelListObserver(this, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The guard skips detaching when the mediator is no longer attached; detaching stops the
        // mediator from listening to the pager and its adapter.
        if (tabLayoutMediator.isAttached()) {
            tabLayoutMediator.detach();
        }
    }
}
