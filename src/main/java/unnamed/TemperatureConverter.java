/*
 * Static conversions from a Kelvin string; the Fahrenheit conversion reuses the Celsius result.
 */
package unnamed;

/**
 * The services give Kelvin as text; these give Celsius and Fahrenheit.
 */
public class TemperatureConverter {

    public static Double toCelsius(String kelvin) {
        // "300" gives 26.85; text that is not a number throws NumberFormatException.
        return Double.parseDouble(kelvin) - 273.15;
    }

    public static Double toFahrenheit(String kelvin) {
        // "300" gives 26.85 * 9 / 5 + 32 = 80.33.
        return toCelsius(kelvin) * 9 / 5 + 32;
    }
}
