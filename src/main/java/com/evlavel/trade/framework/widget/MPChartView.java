package com.evlavel.trade.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import y3.c_2;

public class MPChartView extends c_2 {

    public MPChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
