/*
 * Shows FAQ entries as tabbed pages. onCreate builds an adapter and a tab mediator while the title
 * and fragment lists are still empty. It then fetches the FAQ list in the background and passes
 * the reply to FaqListObserver, which is given this activity. The adapter is handed faqFragments
 * when it is built.
 */
package com.evlavel.trade.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.UserService;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.common.BaseBindingActivity;
import app.trade.main.MultiCallback;
import databinding.ActivityFaqBinding;
import androidx.viewbinding.ViewBinding;
import app.mine.FaqListObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import ui.FragmentListAdapter;
import util.ViewUtils;

import java.util.ArrayList;

public class FaqActivity extends BaseBindingActivity {

    /**
     * Public lists that start empty in onCreate; faqFragments is the list the pager adapter is
     * built on.
     */
    public ArrayList faqTitles;
    public ArrayList faqFragments;
    public FragmentListAdapter faqAdapter;
    public TabLayoutMediator tabLayoutMediator;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_faq, null, false);
        // id tracks the view looked up last, so the exception names the first missing child.
        int id = R.id.faq_vp;
        ViewPager2 faqVp = (ViewPager2) ViewUtils.findChildViewById(R.id.faq_vp, view);
        if (faqVp != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewUtils.findChildViewById(R.id.tab_layout, view);
            if (tabLayout != null) {
                return new ActivityFaqBinding((LinearLayoutCompat) view, faqVp, tabLayout);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarRes(R.string.menu_faq);
        faqTitles = new ArrayList();
        faqFragments = new ArrayList();
        // The adapter and mediator are created before any data arrives, so the pager starts with
        // no pages.
        faqAdapter = new FragmentListAdapter(this, faqFragments);
        ((ActivityFaqBinding) binding).faqVp.setAdapter(faqAdapter);
        tabLayoutMediator = new TabLayoutMediator(((ActivityFaqBinding) binding).tabLayout,
                ((ActivityFaqBinding) binding).faqVp, new MultiCallback(this, 1));
        tabLayoutMediator.attach();

        // Fetched on the IO scheduler and delivered to FaqListObserver on the main thread.
        ApiClient.getInstance().create(UserService.class).getFaqList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FaqListObserver(this, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The mediator is detached only while it is attached, which removes its listeners from the
        // pager and the tab layout.
        if (tabLayoutMediator.isAttached()) {
            tabLayoutMediator.detach();
        }
    }
}
