/*
 * Closes the player screen when playback reaches the end, returning to whichever screen opened it.
 */
package tutorialui;

import android.media.MediaPlayer;

import com.evlavel.trade.ui.mine.tutorial.VideoActivity;

/**
 * 播放结束：回到视频列表
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoActivity activity;

    public VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.finish();
    }
}
