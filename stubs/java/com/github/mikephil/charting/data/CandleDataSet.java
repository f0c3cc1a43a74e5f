// Stand-in for the chart library's CandleDataSet: a series drawn as candles.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Both colors get set defaults here, while the chart library starts both at
 * ColorTemplate.COLOR_SKIP.
 */
public class CandleDataSet extends DataSet<CandleEntry> {

    private int increasingColor = Color.rgb(0, 170, 90);
    private int decreasingColor = Color.rgb(220, 60, 60);

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    public int getIncreasingColor() {
        return increasingColor;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    public int getDecreasingColor() {
        return decreasingColor;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }
}
