// Stand-in for the chart library's custom drawing hook: told the newest point's price and pixel position.
package com.github.mikephil.charting.listener;

public interface LastPointListener {

    /**
     * @param y  最后一个点的价格（K线为收盘价）
     * @param px 该点在图表中的像素 x
     * @param py 该点在图表中的像素 y
     */
    void onLastPoint(float y, double px, double py);
}
