/*
 * Holds one horoscope reading as text, read only through getHoroscope.
 */
package lorlevik.weather.horoscope.ex;

/**
 * One horoscope reading.
 */
public class HoroscopeModel {
    private String horoscope;

    public String getHoroscope() {
        return horoscope;
    }
}
