/*
 * Tutorial hub screen. It checks its layout and exposes a practice button, which it hands to
 * `MultiActionClickListener` with the value 8. It then requests the video list for the key
 * `video_use_tutorial` from `TutorialService` through the shared `ApiClient`. The request runs on
 * the RxJava IO scheduler, and its result is delivered on the Android main thread to a
 * `VideoListObserver` built from this activity.
 */
package com.evlavel.trade.ui.mine.tutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.TutorialService;

import util.ViewUtils;
import androidx.viewbinding.ViewBinding;
import tutorialui.VideoListObserver;
import databinding.ActivityTutorialBinding;
import app.ui.common.BaseBindingActivity;
import app.ui.common.MultiActionClickListener;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 新手教程
 */
public class TutorialActivity extends BaseBindingActivity {

    @Override
    public final ViewBinding inflateBinding() {
        // The layout is inflated detached, and the binding wraps it as its root.
        View view = getLayoutInflater().inflate(R.layout.activity_tutorial, null, false);
        int id;
        missingId:
        {
            // `id` is set before each lookup, so a failed check leaves it naming the absent view
            // for the exception below.
            id = R.id.btn_tutorial_practice;
            TextView btnTutorialPractice = (TextView) ViewUtils.findChildViewById(id, view);
            if (btnTutorialPractice == null) {
                break missingId;
            }
            id = R.id.recycler_view_video;
            // The recycler view has to be present but is not stored in the binding.
            if ((RecyclerView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            return new ActivityTutorialBinding((LinearLayout) view, btnTutorialPractice);
        }
        // Throws a `NullPointerException` carrying the full resource name of the first required
        // view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarRes(R.string.tutorial_title);

        ((ActivityTutorialBinding) binding).btnTutorialPractice.setOnClickListener(new MultiActionClickListener(this, 8));

        // `subscribeOn(Schedulers.io())` moves the network call off the main thread.
        // `observeOn(AndroidSchedulers.mainThread())` lets the observer touch views when the
        // result arrives.
        ApiClient.getInstance().create(TutorialService.class).videoList("video_use_tutorial")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoListObserver(this, this));
    }
}
