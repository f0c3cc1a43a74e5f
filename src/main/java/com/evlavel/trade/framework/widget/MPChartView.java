/*
 * Extends the MPAndroidChart CombinedChart with just the two-argument constructor that XML layout
 * inflation calls.
 */
package com.evlavel.trade.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

public class MPChartView extends CombinedChart {

    public MPChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
