/*
 * Holds a current-weather answer: status code, place name, dt, coordinates, and the Main, Sys and
 * Weather types shared with the hourly forecast. Values stay as the answer gave them, and each
 * getter returns null for a part the answer lacked.
 */
package lorlevik.weather.horoscope.ex;

import lorlevik.weather.horoscope.models.hourly.Main;
import lorlevik.weather.horoscope.models.hourly.Sys;
import lorlevik.weather.horoscope.models.hourly.Weather;

import java.util.List;

/**
 * The current weather answer. Numbers are read as text; temperatures are in Kelvin.
 */
public class SingleWeatherModel {
    private String cod;
    private String name;
    /**
     * Text here, while the hourly List keeps dt as a long, so the two need parsing before they can
     * be compared.
     */
    private String dt;
    private Coord coord;
    private Main main;
    private Sys sys;
    private List<Weather> weather;

    public String getCod() {
        return cod;
    }

    public String getName() {
        return name;
    }

    public String getDt() {
        return dt;
    }

    public Coord getCoord() {
        return coord;
    }

    public Main getMain() {
        return main;
    }

    public Sys getSys() {
        return sys;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public static class Coord {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
