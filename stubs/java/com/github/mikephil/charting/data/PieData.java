/*
 * Stand-in for MPAndroidChart's pie data, which is not available here: one data set and how its
 * values are labelled.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

/**
 * What a PieChart draws.
 */
public class PieData {
    private final PieDataSet dataSet;
    /**
     * Labels default to percent here; the library's default formatter prints plain numbers.
     */
    private PercentFormatter valueFormatter = new PercentFormatter();
    private float valueTextSize = 10f;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(PercentFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * Size in pixels of the value labels; 0 hides them.
     */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
