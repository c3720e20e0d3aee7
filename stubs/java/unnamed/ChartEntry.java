/*
 * Stand-in for MPAndroidChart's pie entry, which is not available here: one slice's value.
 */
package unnamed;

/**
 * One slice of a PieChart.
 */
public class ChartEntry {
    private final float value;

    public ChartEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
