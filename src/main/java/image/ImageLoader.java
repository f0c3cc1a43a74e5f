/*
 * Static helpers: two wrappers that load a URL into an ImageView through Glide, tied to that view,
 * and a minutes:seconds formatter.
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * 图片加载（Glide）与时长文字
 */
public final class ImageLoader {

    /**
     * No instances; every member is static.
     */
    private ImageLoader() {
    }

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 加载中和加载失败时显示 placeholderRes
     */
    public static void load(String url, ImageView imageView, int placeholderRes) {
        Glide.with(imageView).load(url).placeholder(placeholderRes).into(imageView);
    }

    /**
     * 秒数显示为 "mm:ss"，例如 90 -> "01:30"（交易时长、倒计时）
     */
    public static String formatDuration(int seconds) {
        // Minutes are not capped at 59, so 3725 gives "62:05". Locale.US keeps ASCII digits
        // whatever the device language is.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
