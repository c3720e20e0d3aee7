/*
 * Holds a three-hourly forecast answer: a status code, a City that carries only a name, and the
 * list of forecast points.
 */
package lorlevik.weather.horoscope.ex;

import lorlevik.weather.horoscope.models.hourly.List;

/**
 * The three-hourly forecast answer.
 */
public class HourlyWeatherModel {
    private String cod;
    private City city;
    /**
     * List here is the imported forecast-point class, so the collection type is written as
     * java.util.List.
     */
    private java.util.List<List> list;

    public String getCod() {
        return cod;
    }

    public City getCity() {
        return city;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}
