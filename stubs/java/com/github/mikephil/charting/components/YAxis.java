// Stand-in for the chart library's YAxis: the price axis with space above and below the values.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    // 百分比
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }
}
