/*
 * Extends the chart library's candle entry so each candle keeps a ChartDot, which code receiving
 * the entry can read back through getChartDot.
 */
package com.evlavel.trade.framework.api.model;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * K线图数据封装
 */
public class MPCandleEntry extends CandleEntry {

    private ChartDot chartDot;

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
