/*
 * A LineChart subclass that only forwards context and attributes, so it can be inflated from XML
 * layouts.
 */
package com.evlavel.trade.ui.trade;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class MyLineChart extends LineChart {

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
