/*
 * Stand-in for MPAndroidChart's pie data set, which is not available here: the slices, their
 * label and their colours.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a PieChart. Slice i takes colour i, wrapping round when there are fewer colours.
 */
public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = {0xFF8CEAFF};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /**
     * Colours as ARGB ints. An empty array keeps the previous colours.
     */
    public void setColors(int... colors) {
        if (colors.length > 0) {
            this.colors = colors;
        }
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns an int array; the library's getColors returns a List<Integer>.
     */
    public int[] getColors() {
        return colors;
    }
}
