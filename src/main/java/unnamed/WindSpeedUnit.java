/*
 * One mutable static int holds the choice for all code, starting at 0.
 */
package unnamed;

/**
 * The chosen wind speed unit: 0 km/h, 1 mph, 2 m/s.
 */
public class WindSpeedUnit {
    public static int selected = 0;
}
