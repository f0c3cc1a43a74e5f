// Stand-in for the chart library's BarLineChartBase: axes, visible x window, value/pixel transforms and drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.LastPointListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase extends Chart {

    // 标签与内容区的间距，单位 dp
    private static final float LABEL_SPACE = 4f;

    private final XAxis xAxis = new XAxis();
    // 左轴关闭时只绘制右轴；两轴共用同一价格范围
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final BarLineChartTouchListener touchListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Runnable lastPointTask = this::notifyLastPoint;
    private LastPointListener lastPointListener;
    private boolean dragXEnabled = true;
    private boolean autoScaleMinMax;
    // 单位 dp
    private float minOffset = 15f;
    // 可见的 x 范围，<= 0 时显示整个轴
    private float visibleXRange;
    // 可见窗口右边到轴最大值的距离，新数据到来时窗口随之移动
    private float viewOffset;
    // calculateOffsets 算出的当前窗口
    private float lowX;
    private float highX = 1f;
    private float yMin;
    private float yMax = 1f;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        touchListener = new BarLineChartTouchListener(this);
        setOnTouchListener(touchListener);
    }

    public BarLineChartTouchListener getOnTouchListener() {
        return touchListener;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDragXEnabled() {
        return dragXEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public void setMinOffset(float offset) {
        minOffset = offset;
    }

    /**
     * 价格范围只取可见窗口内的点
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    /**
     * 没有缩放，可见范围取较大的值
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // In the library, the two values bound how far the user may zoom on x. Here the larger one
        // simply becomes a fixed window width.
        visibleXRange = Math.max(minXRange, maxXRange);
        invalidate();
    }

    /**
     * 图表每次刷新（invalidate）后，在主线程以最后一个点的价格和像素位置回调
     */
    public void setCustomView(LastPointListener listener) {
        lastPointListener = listener;
    }

    // 缩放、纵向拖动、网格背景、边框、拖动选中不支持：下面的设置只接受调用方的关闭设置
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Like setScaleEnabled above, each of these ignores its argument, so passing true turns
     * nothing on. The library enables the matching pinch zoom, double-tap zoom, vertical drag,
     * grid background, borders or drag highlighting.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragYEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // 回调不依赖 onDraw（不绘制时也要定位），同一轮只回调一次
        if (lastPointTask != null) {
            removeCallbacks(lastPointTask);
            post(lastPointTask);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    @Override
    public void setData(CombinedData data) {
        viewOffset = 0f;
        super.setData(data);
    }

    @Override
    public void clear() {
        viewOffset = 0f;
        super.clear();
    }

    public float getXChartMax() {
        return xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : dataXBound(true);
    }

    private float getXChartMin() {
        return xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : dataXBound(false);
    }

    public float getLowestVisibleX() {
        return window()[0];
    }

    /**
     * 把可见窗口的左边移到 x（不超出轴的范围）
     */
    public void moveViewToX(float x) {
        float low = window()[0];
        viewOffset += low - x;
        invalidate();
    }

    public float getPixelForValueX(float x) {
        return contentRect.left + (x - lowX) / (highX - lowX) * contentRect.width();
    }

    public float getPixelForValueY(float y) {
        return contentRect.bottom - (y - yMin) / (yMax - yMin) * contentRect.height();
    }

    public float getValueForPixelX(float px) {
        if (contentRect.width() <= 0) {
            return lowX;
        }
        return lowX + (px - contentRect.left) / contentRect.width() * (highX - lowX);
    }

    /**
     * 计算可见窗口、价格范围和内容区域
     */
    public void calculateOffsets() {
        float[] window = window();
        lowX = window[0];
        highX = window[1];
        calcYRange();

        float min = Utils.convertDpToPixel(minOffset);
        float right = min;
        float bottom = min + Utils.convertDpToPixel(extraBottomOffset);
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            applyTextStyle(axisRight);
            float width = 0f;
            for (float v : ticks(yMin, yMax, axisRight.getLabelCount())) {
                width = Math.max(width, textPaint.measureText(axisRight.getValueFormatter().getAxisLabel(v, axisRight)));
            }
            right += width + Utils.convertDpToPixel(LABEL_SPACE);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            applyTextStyle(xAxis);
            bottom += textPaint.descent() - textPaint.ascent() + Utils.convertDpToPixel(LABEL_SPACE);
        }
        contentRect.set(min, min + Utils.convertDpToPixel(extraTopOffset), getWidth() - right, getHeight() - bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (!TextUtils.isEmpty(noDataText)) {
                textPaint.setColor(Color.GRAY);
                textPaint.setTextSize(Utils.convertDpToPixel(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        calculateOffsets();
        drawXAxis(canvas);
        drawYAxis(canvas);

        canvas.save();
        canvas.clipRect(contentRect);
        if (data.getCandleData() != null) {
            for (CandleDataSet set : data.getCandleData().getDataSets()) {
                drawCandles(canvas, set);
            }
        }
        if (data.getLineData() != null) {
            for (LineDataSet set : data.getLineData().getDataSets()) {
                drawLine(canvas, set);
            }
        }
        canvas.restore();
    }

    /**
     * 最后一个点：第一个非空数据集的最后一项
     */
    private void notifyLastPoint() {
        Entry last = null;
        for (DataSet<? extends Entry> set : dataSets()) {
            if (set.getEntryCount() > 0) {
                last = set.getEntryForIndex(set.getEntryCount() - 1);
                break;
            }
        }
        if (lastPointListener == null || last == null || getWidth() == 0) {
            return;
        }
        calculateOffsets();
        float y = last instanceof CandleEntry ? ((CandleEntry) last).getClose() : last.getY();
        lastPointListener.onLastPoint(y, getPixelForValueX(last.getX()), getPixelForValueY(y));
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        applyTextStyle(xAxis);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        float labelY = contentRect.bottom + Utils.convertDpToPixel(LABEL_SPACE) - textPaint.ascent();
        // Labels always go below the content area and the axis position is never read. The library
        // places them by that position, which by default is above the chart.
        for (float x : ticks(lowX, highX, xAxis.getLabelCount())) {
            float px = getPixelForValueX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                linePaint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, contentRect.top, px, contentRect.bottom, linePaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), px, labelY, textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(contentRect.left, contentRect.bottom, contentRect.right, contentRect.bottom, linePaint);
        }
    }

    /**
     * Only the right axis is drawn, and only its labels widen the layout; axisLeft is never read.
     * The library draws the left axis and makes room for it whenever it is enabled.
     */
    private void drawYAxis(Canvas canvas) {
        if (!axisRight.isEnabled()) {
            return;
        }
        applyTextStyle(axisRight);
        textPaint.setTextAlign(Paint.Align.LEFT);
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        float labelX = contentRect.right + Utils.convertDpToPixel(LABEL_SPACE);
        float center = (textPaint.ascent() + textPaint.descent()) / 2f;
        for (float y : ticks(yMin, yMax, axisRight.getLabelCount())) {
            float py = getPixelForValueY(y);
            if (axisRight.isDrawGridLinesEnabled()) {
                linePaint.setColor(axisRight.getGridColor());
                canvas.drawLine(contentRect.left, py, contentRect.right, py, linePaint);
            }
            if (axisRight.isDrawLabelsEnabled()) {
                canvas.drawText(axisRight.getValueFormatter().getAxisLabel(y, axisRight), labelX, py - center, textPaint);
            }
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(contentRect.right, contentRect.top, contentRect.right, contentRect.bottom, linePaint);
        }
    }

    /**
     * Draws only a straight path through every entry. The library also applies the data set's
     * mode, circles, fill and value labels, none of which are read here.
     */
    private void drawLine(Canvas canvas, LineDataSet set) {
        path.reset();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = getPixelForValueX(e.getX());
            float py = getPixelForValueY(e.getY());
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        canvas.drawPath(path, linePaint);
    }

    /**
     * Body width is fixed, every body is filled, and the wick takes the body color. The library
     * takes the width from the data set's bar space and can use a separate shadow color and a
     * stroke style for rising candles.
     */
    private void drawCandles(Canvas canvas, CandleDataSet set) {
        // 实体宽度为一个 x 单位的 80%
        float half = Math.max(1f, 0.4f * contentRect.width() / (highX - lowX));
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        for (CandleEntry e : set.getValues()) {
            if (e.getX() < lowX - 1 || e.getX() > highX + 1) {
                continue;
            }
            int color = e.getClose() >= e.getOpen() ? set.getIncreasingColor() : set.getDecreasingColor();
            float px = getPixelForValueX(e.getX());
            linePaint.setColor(color);
            canvas.drawLine(px, getPixelForValueY(e.getHigh()), px, getPixelForValueY(e.getLow()), linePaint);
            float top = getPixelForValueY(Math.max(e.getOpen(), e.getClose()));
            float bottom = getPixelForValueY(Math.min(e.getOpen(), e.getClose()));
            fillPaint.setColor(color);
            canvas.drawRect(px - half, top, px + half, Math.max(bottom, top + 1f), fillPaint);
        }
    }

    private void applyTextStyle(AxisBase axis) {
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        textPaint.setTypeface(axis.getTypeface());
    }

    /**
     * 可见窗口 {左, 右}；窗口不超出轴的范围
     */
    private float[] window() {
        float max = getXChartMax();
        float full = max - getXChartMin();
        float range = visibleXRange > 0 && visibleXRange < full ? visibleXRange : full;
        if (range <= 0) {
            range = 1f;
        }
        viewOffset = Math.max(0f, Math.min(viewOffset, full - range));
        return new float[]{max - viewOffset - range, max - viewOffset};
    }

    private void calcYRange() {
        float lo = Float.MAX_VALUE;
        float hi = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : dataSets()) {
            for (Entry e : set.getValues()) {
                if (autoScaleMinMax && (e.getX() < lowX || e.getX() > highX)) {
                    continue;
                }
                lo = Math.min(lo, e instanceof CandleEntry ? ((CandleEntry) e).getLow() : e.getY());
                hi = Math.max(hi, e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getY());
            }
        }
        if (lo > hi) {
            lo = 0f;
            hi = 1f;
        }
        float span = hi - lo;
        if (span <= 0) {
            span = hi == 0 ? 1f : Math.abs(hi) / 100f;
        }
        yMin = lo - span * axisRight.getSpaceBottom() / 100f;
        yMax = hi + span * axisRight.getSpaceTop() / 100f;
    }

    private float dataXBound(boolean max) {
        float bound = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : dataSets()) {
            for (Entry e : set.getValues()) {
                bound = max ? Math.max(bound, e.getX()) : Math.min(bound, e.getX());
            }
        }
        if (bound == Float.MAX_VALUE || bound == -Float.MAX_VALUE) {
            return max ? 1f : 0f;
        }
        return bound;
    }

    private List<DataSet<? extends Entry>> dataSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (data != null && data.getCandleData() != null) {
            sets.addAll(data.getCandleData().getDataSets());
        }
        if (data != null && data.getLineData() != null) {
            sets.addAll(data.getLineData().getDataSets());
        }
        return sets;
    }

    /**
     * 在 from..to 内取整齐的刻度（步长 1、2、5 × 10^n），最多 count 个
     */
    private static float[] ticks(float from, float to, int count) {
        if (count < 2 || to <= from) {
            return new float[0];
        }
        double raw = (to - from) / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(from / step) * step;
        int num = Math.max(0, (int) Math.floor((to - first) / step) + 1);
        float[] ticks = new float[num];
        for (int i = 0; i < num; i++) {
            ticks[i] = (float) (first + i * step);
        }
        return ticks;
    }
}
