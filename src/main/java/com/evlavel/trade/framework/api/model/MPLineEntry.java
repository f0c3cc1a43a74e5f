package com.evlavel.trade.framework.api.model;

import a4.m_2;

/**
 * K线图数据封装
 */
public class MPLineEntry extends m_2 {

    private ChartDot chartDot;

    /**
     * x and y go to the superclass unchanged; chartDot is kept as given, null included.
     */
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
