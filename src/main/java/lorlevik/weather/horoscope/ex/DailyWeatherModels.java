/*
 * Holds a daily forecast answer: a status code, the city (the same City type as the hourly
 * answer), and a list of entries, each with dt, a Temp maximum and minimum and its weather
 * conditions. The getters return the fields as stored, so each is null when the answer lacked that
 * part.
 */
package lorlevik.weather.horoscope.ex;

import lorlevik.weather.horoscope.models.hourly.Weather;

/**
 * The daily forecast answer.
 */
public class DailyWeatherModels {
    private String cod;
    private HourlyWeatherModel.City city;
    /**
     * List here means the nested class below, which hides java.util.List, so the collection type
     * is written out in full.
     */
    private java.util.List<List> list;

    public String getCod() {
        return cod;
    }

    public HourlyWeatherModel.City getCity() {
        return city;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public static class List {
        private String dt;
        private Temp temp;
        private java.util.List<Weather> weather;

        public String getDt() {
            return dt;
        }

        public Temp getTemp() {
            return temp;
        }

        public java.util.List<Weather> getWeather() {
            return weather;
        }
    }

    public static class Temp {
        private String max;
        private String min;

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }
    }
}
