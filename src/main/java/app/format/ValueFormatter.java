/*
 * Contract for turning a float value into display text.
 */
package app.format;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
