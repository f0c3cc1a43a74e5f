// Stand-in for the chart library's BarLineChartTouchListener: drags the visible x range.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class BarLineChartTouchListener implements View.OnTouchListener {

    private final BarLineChartBase chart;
    private float lastX;

    public BarLineChartTouchListener(BarLineChartBase chart) {
        this.chart = chart;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!chart.isTouchEnabled() || !chart.isDragXEnabled()) {
            return false;
        }
        // Only a one-finger drag along x is handled, so taps, pinch zoom and flings do nothing,
        // unlike MPAndroidChart, which also zooms and highlights.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // 向右拖动显示更早的数据
            float dx = chart.getValueForPixelX(lastX) - chart.getValueForPixelX(event.getX());
            chart.moveViewToX(chart.getLowestVisibleX() + dx);
            lastX = event.getX();
        }
        return true;
    }

    /**
     * 没有惯性滑动，无需停止
     */
    public void stopDeceleration() {
    }
}
