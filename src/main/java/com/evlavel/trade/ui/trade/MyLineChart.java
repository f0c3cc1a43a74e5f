package com.evlavel.trade.ui.trade;

import android.content.Context;
import android.util.AttributeSet;

import y3.d_2;

public class MyLineChart extends d_2 {

    /**
     * Only forwards the (Context, AttributeSet) constructor, which XML inflation calls.
     */
    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
