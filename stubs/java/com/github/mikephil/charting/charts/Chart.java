// Stand-in for the chart library's Chart: a plain View holding the data, the highlight and the content area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {

    protected CombinedData data;
    protected Highlight highlight;
    protected String noDataText = "No chart data available.";
    // 单位 dp
    protected float extraTopOffset;
    protected float extraBottomOffset;
    protected final RectF contentRect = new RectF();
    // 描述和图例不绘制
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedData getData() {
        return data;
    }

    public void setData(CombinedData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    // 点击选中、标记视图不支持：下面的设置只接受调用方的关闭设置，监听器不会被调用
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * The flag is ignored in this stub, so markers are never drawn, unlike MPAndroidChart, which
     * stores it to switch markers on.
     */
    public void setDrawMarkers(boolean enabled) {
    }

    /**
     * The listener is ignored in this stub, so it is never called, unlike MPAndroidChart, which
     * calls it when a value is selected or deselected.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }
}
