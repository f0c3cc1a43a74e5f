/*
 * Formats a y-axis value as a price, reading the digit count from ChartConfig on every call so
 * that a change of asset shows on the next redraw.
 */
package formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

import trade.ChartConfig;
import ui.UiHelper;

/**
 * y 轴价格标签，小数位数取当前资产的 ChartConfig.decimalDigits
 */
public final class PriceFormatter extends ValueFormatter {

    /**
     * type：主页图表传 2，标签格式不随它变化
     */
    public PriceFormatter(int type) {
    }

    @Override
    public String getFormattedValue(float value) {
        return UiHelper.formatNumber(value, ChartConfig.decimalDigits);
    }
}
