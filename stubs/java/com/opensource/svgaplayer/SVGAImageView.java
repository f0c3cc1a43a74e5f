// Stand-in for the animation player's SVGAImageView: shows the parsed image for its loops, then reports the end.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import svga.SvgaCallback;
import svga.SvgaDrawable;

public class SVGAImageView extends ImageView {

    // 每次循环的时长
    private static final long LOOP_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = this::onLoopsDone;
    // <= 0 为无限循环
    private int loops;
    private SvgaCallback callback;

    /**
     * 布局属性 loopCount 设置循环次数
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("loopCount".equals(attrs.getAttributeName(i))) {
                loops = attrs.getAttributeIntValue(i, 0);
            }
        }
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SvgaCallback callback) {
        this.callback = callback;
    }

    public boolean getClearsAfterStop() {
        return true;
    }

    /**
     * 显示当前图片；有限循环时在 loops 秒后回调 onFinished（停在最后一帧）
     */
    public void startAnimation() {
        handler.removeCallbacks(finishTask);
        if (getDrawable() instanceof SvgaDrawable && loops > 0) {
            // Each loop counts as one second whatever the asset, so loops 3 calls onFinished after
            // 3000 ms, unlike the real player, whose loop time comes from the animation's frames
            // and frame rate.
            handler.postDelayed(finishTask, loops * LOOP_MILLIS);
        }
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(finishTask);
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(finishTask);
    }

    private void onLoopsDone() {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
