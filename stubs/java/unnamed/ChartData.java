/*
 * Stand-in for MPAndroidChart's pie data, which is not available here: one data set and how its
 * values are labelled.
 */
package unnamed;

/**
 * What a PieChart draws.
 */
public class ChartData {
    private final ChartDataSet dataSet;
    private ChartValueFormatter valueFormatter = new ChartValueFormatter();
    private float valueTextSize = 10f;

    public ChartData(ChartDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(ChartValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * Size in pixels of the value labels; 0 hides them.
     */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public ChartDataSet getDataSet() {
        return dataSet;
    }

    public ChartValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
