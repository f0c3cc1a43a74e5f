package formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

import trade.ChartConfig;
import ui.UiHelper;

/**
 * y 轴价格标签，小数位数取当前资产的 ChartConfig.decimalDigits
 */
public final class PriceFormatter extends ValueFormatter {

    // 主页图表传 2
    public final int type;

    public PriceFormatter(int type) {
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value) {
        return UiHelper.formatNumber(value, ChartConfig.decimalDigits);
    }
}
