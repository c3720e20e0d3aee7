/*
 * Holds one saved place as three strings, its name and two coordinates, and is Serializable so it
 * can be stored or passed along whole.
 */
package lorlevik.weather.horoscope.ex;

import java.io.Serializable;

/**
 * A saved place: its name and coordinates as text.
 */
public class HistoryData implements Serializable {
    public String cityName;
    public String cityLat;
    public String cityLog;

    public HistoryData(String cityName, String cityLat, String cityLog) {
        this.cityName = cityName;
        this.cityLat = cityLat;
        this.cityLog = cityLog;
    }
}
