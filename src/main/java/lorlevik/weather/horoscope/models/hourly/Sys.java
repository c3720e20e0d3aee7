/*
 * Holds sunrise and sunset as Unix seconds; multiply by 1000 before formatting them as dates.
 */
package lorlevik.weather.horoscope.models.hourly;

/**
 * Sunrise and sunset in Unix seconds.
 */
public class Sys {
    private long sunrise;
    private long sunset;

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }
}
