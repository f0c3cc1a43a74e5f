/*
 * Reacts to the media player's prepared callback by closing the activity's loading dialog and
 * starting the video view, so playback begins only once the source is ready.
 */
package tutorialui;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.evlavel.trade.ui.mine.tutorial.VideoActivity;

/**
 * 视频准备好：关闭加载框并开始播放
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoActivity activity;
    public final VideoView videoView;

    public VideoPreparedListener(VideoActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.loadingDialog.dismiss();
        videoView.start();
    }
}
