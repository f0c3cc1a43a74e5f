/*
 * Holds static fields read by the axis formatters and builds empty, styled data sets for the two
 * chart kinds. The fields are process-wide, so a change to them shows on the next redraw of any
 * chart that uses these formatters.
 */
package trade;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evlavel.trade.R;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * 主页图表的共享状态（坐标轴格式化使用）和两种数据集的样式
 */
public final class ChartConfig {

    // 当前资产价格的小数位数
    public static int decimalDigits = 2;
    // x 为 0 的点的时间戳（毫秒）
    public static long baseTimestamp;
    // 1 折线（x 以 1 秒为单位），2 K线（x 以 10 秒为单位）
    public static int chartType = 1;

    /**
     * K线：涨用 call 颜色，跌用 put 颜色
     */
    public static CandleDataSet createCandleSource(Context context) {
        // Starts with no entries; the caller adds them.
        CandleDataSet dataSet = new CandleDataSet(new ArrayList<>(), "candle");
        dataSet.setIncreasingColor(ContextCompat.getColor(context, R.color.call));
        dataSet.setDecreasingColor(ContextCompat.getColor(context, R.color.put));
        return dataSet;
    }

    public static LineDataSet createLineSource(Context context) {
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(), "line");
        // 1.5f is handed to MPAndroidChart, which treats line width as dp.
        dataSet.setColor(ContextCompat.getColor(context, R.color.line_chart_data));
        dataSet.setLineWidth(1.5f);
        return dataSet;
    }
}
