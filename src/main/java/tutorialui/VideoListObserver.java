/*
 * On success, builds a VideoListAdapter over the returned list and attaches it to the tutorial
 * screen's RecyclerView. The adapter's click handler opens the player for the tapped video. The
 * Disposable goes to the activity.
 */
package tutorialui;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.VideoInfo;
import com.evlavel.trade.ui.mine.tutorial.TutorialActivity;
import com.evlavel.trade.ui.mine.tutorial.VideoActivity;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import util.ViewUtils;

/**
 * 教程视频列表：点击一个视频，用 "video_url" 打开 VideoActivity 播放
 */
public final class VideoListObserver extends ApiObserver<List<VideoInfo>> {
    public final TutorialActivity activity;

    public VideoListObserver(TutorialActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }

    @Override
    protected void onSuccess(List<VideoInfo> videos) {
        // 列表不在 binding 中，按 id 查找
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view_video);
        // A new adapter is made on each success, so a later response replaces the list rather than
        // adding to it.
        VideoListAdapter adapter = new VideoListAdapter(activity, videos);
        // The item is read from the adapter at click time, using the row's position when tapped.
        adapter.itemClickListener = position -> {
            Bundle bundle = new Bundle();
            // Only the URL is passed on; the other VideoInfo fields stay here.
            bundle.putString("video_url", adapter.getItem(position).getVideoUrl());
            ViewUtils.startActivity(activity, VideoActivity.class, bundle);
        };
        // The layout manager is set before the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }
}
