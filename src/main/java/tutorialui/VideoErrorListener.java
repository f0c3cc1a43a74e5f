/*
 * On a playback error, closes the loading dialog and leaves the error unhandled.
 */
package tutorialui;

import android.media.MediaPlayer;

import com.evlavel.trade.ui.mine.tutorial.VideoActivity;

/**
 * 播放出错：关闭加载框，由 VideoView 提示错误
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoActivity activity;

    public VideoErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.loadingDialog.dismiss();
        // Returning false marks the error as not handled, so the player's own error handling still
        // runs.
        return false;
    }
}
