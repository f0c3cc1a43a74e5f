/*
 * Turns a chart x value into a clock label by scaling it to milliseconds and adding it to the base
 * timestamp shared in ChartConfig.
 */
package formatter;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

import trade.ChartConfig;

/**
 * x 轴时间标签：x 是从 ChartConfig.baseTimestamp 起的秒数（K线为 10 秒数）
 */
public final class LabelFormatter extends ValueFormatter {

    /**
     * type：主页图表传 2，标签格式不随它变化
     */
    public LabelFormatter(int type) {
    }

    @Override
    public String getFormattedValue(float value) {
        // Example: with chartType 2 and x = 6, the label is baseTimestamp + 60000 ms, one minute
        // later; with any other chartType it is 6000 ms later.
        long step = ChartConfig.chartType == 2 ? 10000L : 1000L;
        return TimeUtils.millis2String(ChartConfig.baseTimestamp + (long) value * step, "HH:mm:ss");
    }
}
