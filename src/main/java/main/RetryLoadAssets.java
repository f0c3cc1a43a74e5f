/*
 * A Runnable that repeats the asset list load on the MainActivity reached through the stored
 * ChartListener, passing the same isHideOn flag as the failed call.
 */
package main;

import com.evlavel.trade.ui.MainActivity;

/**
 * 资产列表加载失败后的重试：target 是失败的那次请求（MainActivity.ChartListener）
 */
public final class RetryLoadAssets implements Runnable {

    public final Object target;
    public final boolean isHideOn;
    // 0：重新加载资产列表
    public final int type;

    public RetryLoadAssets(Object target, boolean isHideOn, int type) {
        this.target = target;
        this.isHideOn = isHideOn;
        this.type = type;
    }

    @Override
    public void run() {
        // Any other type does nothing. For type 0, target must be a MainActivity.ChartListener, or
        // the cast throws ClassCastException.
        if (type == 0) {
            ((MainActivity.ChartListener<?>) target).activity.loadAssets(isHideOn);
        }
    }
}
