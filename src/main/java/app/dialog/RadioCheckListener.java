/*
 * Turns a radio group selection into an action chosen by kind: kind 0 forwards left or right
 * button picks to a tab listener, and any other kind switches the main screen's chart between line
 * and candle modes.
 */
package app.dialog;

import android.widget.RadioGroup;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.widget.CommonTabView;
import com.evlavel.trade.ui.MainActivity;

import trade.ChartConfig;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public RadioCheckListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(RadioGroup v, int id) {
        switch(kind) {
            case 0:
                CommonTabView.OnTabSelectedListener listener = (CommonTabView.OnTabSelectedListener)target;

                if(id == R.id.radio_btn_left) {
                    listener.onLeftSelected();
                } else if(id == R.id.radio_btn_right) {
                    listener.onRightSelected();
                }

                break;
            default:
                MainActivity activity = (MainActivity)target;

                // Line sets chart type 1 with search type 5, candle sets 2 with 10; any other id
                // leaves both unchanged.
                if(id == R.id.radio_btn_line) {
                    activity.tradeParams.chartType = 1;
                    activity.tradeParams.searchType = 5;
                } else if(id == R.id.radio_btn_candle) {
                    activity.tradeParams.chartType = 2;
                    activity.tradeParams.searchType = 10;
                }

                // The chart type is copied to the static ChartConfig, shared app-wide, before the
                // chart is rebuilt, even when neither button matched.
                ChartConfig.chartType = activity.tradeParams.chartType;
                activity.resetChart();
                break;
        }
    }
}
