/*
 * Formats floats with thousands grouping and a fixed number of decimals built into the pattern at
 * construction: 2 gives "###,###,###,##0.00", so 1234.5 prints 1,234.50, while 0 or less gives
 * whole numbers.
 */
package app.format;

import java.text.DecimalFormat;

public final class DecimalValueFormatter implements ValueFormatter {
    public DecimalFormat format;
    /**
     * Only stored; changing it later leaves the built format unchanged.
     */
    public int decimals;

    public DecimalValueFormatter(int decimals) {
        this.decimals = decimals;
        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < decimals; i++) {
            if(i == 0) {
                buffer.append(".");
            }
            buffer.append("0");
        }

        this.format = new DecimalFormat("###,###,###,##0" + buffer.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
