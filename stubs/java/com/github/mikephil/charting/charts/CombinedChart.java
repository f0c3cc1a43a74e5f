// Stand-in for the chart library's CombinedChart: a chart showing line and candle data together.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class CombinedChart extends BarLineChartBase {

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
