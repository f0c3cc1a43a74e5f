/*
 * Full-screen player for one tutorial video, whose path comes from the `video_url` intent extra.
 * It closes at once if extras are missing or the path is empty. Otherwise it shows a loading
 * dialog, turns a relative path into a full URL, and plays it in a `VideoView` with a standard
 * `MediaController`. Prepare, error and completion events go to separate listener classes that are
 * built with this activity.
 */
package com.evlavel.trade.ui.mine.tutorial;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.gyf.immersionbar.ImmersionBar;

import app.dialog.LoadingDialog;
import tutorialui.VideoCompletionListener;
import tutorialui.VideoErrorListener;
import tutorialui.VideoPreparedListener;

/**
 * 视频页
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * Public, so code that holds this activity can reach the dialog after `onCreate` returns.
     */
    public LoadingDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // `ImmersionBar` is initialized right after the content is set, so it styles the system
        // bars of this layout.
        ImmersionBar.with(this).init();

        Bundle extras = getIntent().getExtras();
        // Without extras or a usable path there is nothing to play, so the activity closes and
        // returns before creating the dialog or the player.
        if (extras == null) {
            finish();
            return;
        }

        String videoPath = extras.getString("video_url");
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        VideoView videoView = findViewById(R.id.video_view);

        if (TextUtils.isEmpty(videoPath)) {
            videoPath = "";
        } else if (!videoPath.startsWith("http")) {
            if (TextUtils.isEmpty(ApiClient.OSS_URL)) {
                videoPath = ApiClient.BASE_URL + videoPath;
            } else {
                videoPath = ApiClient.OSS_URL + videoPath;
            }
        }

        // 设置视频路径（网络 URL）
        videoView.setVideoPath(videoPath);
        // 设置播放控制器
        MediaController mediaController = new MediaController(this);
        // The controller supplies the standard play/pause and seek bar, attached to this video
        // view.
        videoView.setMediaController(mediaController);

        // `VideoPreparedListener` receives both the activity and the view, so it has access to the
        // player and to this screen's state such as `loadingDialog`.
        videoView.setOnPreparedListener(new VideoPreparedListener(this, videoView));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }
}
