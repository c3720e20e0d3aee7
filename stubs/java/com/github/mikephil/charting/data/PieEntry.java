/*
 * Stand-in for MPAndroidChart's pie entry, which is not available here: one slice's value.
 */
package com.github.mikephil.charting.data;

/**
 * One slice of a PieChart.
 */
public class PieEntry {
    private final float value;

    /**
     * No label, unlike the library.
     */
    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
