/*
 * Stand-in for MPAndroidChart's percent formatter, which is not available here.
 */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/**
 * Labels a slice value as a percentage.
 */
public class PercentFormatter {
    /**
     * For example, 62.5 gives "62.5 %".
     */
    public String format(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
