/*
 * Adds a ChartDot to the chart library's x/y Entry, so a plotted point can be traced back to the
 * data that produced it.
 */
package com.evlavel.trade.framework.api.model;

import com.github.mikephil.charting.data.Entry;

/**
 * K线图数据封装
 */
public class MPLineEntry extends Entry {

    private ChartDot chartDot;

    public MPLineEntry(float x, float y, ChartDot chartDot) {
        super(x, y);
        this.chartDot = chartDot;
    }

    public ChartDot getChartDot() {
        return chartDot;
    }

    public void setChartDot(ChartDot chartDot) {
        this.chartDot = chartDot;
    }
}
