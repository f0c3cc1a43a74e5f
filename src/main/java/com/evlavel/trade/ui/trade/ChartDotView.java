/*
 * A marker view placed over a chart. It inflates a layout with a value label, a lock icon and a
 * wave view, and pulses the wave endlessly from construction onward. moveTo centres the wave
 * horizontally on x through the wave's left margin and centres the whole view vertically on y
 * through its own top margin, optionally animating the vertical move. The animated duration is
 * derived from chartHeight, which stays 0 until setChartHeight is called. Animators are ended when
 * the view is detached.
 */
package com.evlavel.trade.ui.trade;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavel.trade.R;

import trade.TopMarginUpdateListener;

public class ChartDotView extends FrameLayout {

    public static final int INITIAL_HEIGHT = 0;
    public final TextView valueText;
    public final ImageView lockIcon;
    public final View waveView;
    public final AnimatorSet animatorSet;

    public int chartHeight = 0;
    public ValueAnimator marginAnimator;

    public ChartDotView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.layout_chart_value, this);
        this.valueText = this.findViewById(R.id.tv_value);
        this.lockIcon = this.findViewById(R.id.iv_lock);
        this.waveView = this.findViewById(R.id.wave_view);

        // The wave grows from 1x to 3x and fades from 0.4 to 0 alpha. It repeats until the view
        // is detached and starts as soon as the view is built.
        this.animatorSet = new AnimatorSet();
        ValueAnimator scaleX = ObjectAnimator.ofFloat(waveView, "scaleX", 1.0f, 3.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(waveView, "scaleY", 1.0f, 3.0f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator opacity = ObjectAnimator.ofFloat(waveView, "alpha", 0.4f, 0.0f);
        opacity.setRepeatCount(ValueAnimator.INFINITE);
        // The set's duration and interpolator apply to all three children, so each pulse cycle
        // lasts 1500 ms.
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(scaleX, scaleY, opacity);
        animatorSet.start();
    }

    /**
     * A view taken off the screen (closed, or replaced on rotation) ends its endless animations.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animatorSet.end();
        if (swingAnimator != null) {
            swingAnimator.end();
        }
    }

    public void setChartHeight(int chartHeight) {
        this.chartHeight = chartHeight;
    }

    public ObjectAnimator swingAnimator;
    public void setValue(float value) {
        valueText.setText(String.valueOf(value));
    }

    /**
     * 波纹视图水平居中于 x，自身垂直居中于 y，可选带动画移动
     */
    public final void moveTo(int x, int y, boolean animation) {
        ViewGroup.MarginLayoutParams waveViewLayoutParams = (MarginLayoutParams) waveView.getLayoutParams();
        // getWidth is 0 before the first layout pass, so an early call places the wave's left
        // edge, not its centre, at x.
        int left = x - waveView.getWidth() / 2;
        // The params are rewritten only when the margin actually changes, which avoids requesting
        // a new layout for an unchanged position.
        if (left != waveViewLayoutParams.leftMargin) {
            waveViewLayoutParams.leftMargin = left;
            waveView.setLayoutParams(waveViewLayoutParams);
        }

        // The cast requires the parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        int top = y - getHeight() / 2;
        if (top != layoutParams.topMargin) {

            if (animation) {
                // The animator is created once and reused. Later calls retarget it to run from the
                // current top margin to the new one.
                if (marginAnimator == null) {
                    marginAnimator = ValueAnimator.ofInt(layoutParams.topMargin, top);
                    marginAnimator.setInterpolator(new DecelerateInterpolator());
                    marginAnimator.addUpdateListener(new TopMarginUpdateListener(this, layoutParams));
                } else {
                    marginAnimator.setIntValues(layoutParams.topMargin, top);
                }

                // distance is never zero here, because top differs from topMargin inside this
                // branch.
                int distance = Math.abs(top - layoutParams.topMargin);
                // Example with chartHeight 500: distance 5 gives 160 ms, distance 4 gives 200 ms,
                // and distance 20 gives 40 ms, clamped up to 80. Larger moves therefore run
                // shorter, always within 80 to 200 ms, and a chartHeight of 0 always yields 80.
                int duration = (int) (chartHeight * 1.6 / distance);
                duration = duration < 80 ? 80 : duration > 200 ? 200 : duration;
                marginAnimator.setDuration(duration);
                marginAnimator.start();
            } else {
                // Without animation, the view jumps straight to the target margin.
                layoutParams.topMargin = top;
                setLayoutParams(layoutParams);
            }
        }
    }
}
