/*
 * Inflates a layout holding a radio group with left and right buttons into this frame. setTabs
 * then labels the two buttons and reports selection through an OnTabSelectedListener wrapped in a
 * RadioCheckListener. The group is looked up once in the constructor, but the buttons are looked
 * up on each setTabs call.
 */
package com.evlavel.trade.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.dialog.RadioCheckListener;

import com.evlavel.trade.R;

public class CommonTabView extends FrameLayout {
    public static final int DEFAULT_TAB = 0;

    public RadioGroup radioGroup;

    public CommonTabView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.layout_common_tab, this, true);
        radioGroup = findViewById(R.id.radio_group);
    }

    public final void setTabs(String[] tabs, OnTabSelectedListener l) {
        // Falls back to default labels when fewer than two are given
        if (tabs.length < 2) {
            // Only the first two labels are ever used; extra entries are ignored, and a null array
            // throws at the length check above.
            tabs = new String[]{"Left", "Right"};
        }

        RadioButton leftTab = findViewById(R.id.radio_btn_left);
        RadioButton rightTab = findViewById(R.id.radio_btn_right);
        leftTab.setText(tabs[0]);
        rightTab.setText(tabs[1]);

        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(l, DEFAULT_TAB));
    }

    public interface OnTabSelectedListener {
        void onLeftSelected();
        void onRightSelected();
    }
}
