package com.evlavel.trade.framework.api.model;

import a4.i_2;

/**
 * K线图数据封装
 */
public class MPCandleEntry extends i_2 {

    private ChartDot chartDot;

    /**
     * Arguments go to the superclass in the order x, shadowH, shadowL, open, close. chartDot is
     * kept as given.
     */
    public MPCandleEntry(float x, float shadowH, float shadowL, float open, float close, ChartDot chartDot) {
        super(x, shadowH, shadowL, open, close);
        this.chartDot = chartDot;
    }

    public ChartDot getChartDot() {
        return chartDot;
    }

    public void setChartDot(ChartDot chartDot) {
        this.chartDot = chartDot;
    }
}
