// Stand-in for the chart library's CombinedData: the line and candle data shown by one chart.
package com.github.mikephil.charting.data;

public class CombinedData {

    private LineData lineData;
    private CandleData candleData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(CandleData data) {
        candleData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public CandleData getCandleData() {
        return candleData;
    }

    /**
     * 范围在每次绘制时计算，这里无需重算
     */
    public void notifyDataChanged() {
    }
}
