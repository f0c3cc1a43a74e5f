// Stand-in for the chart library's XAxis: the horizontal axis, labels drawn below the content.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        // 只支持底部
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
