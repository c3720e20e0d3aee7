/*
 * Holds the main readings of a forecast point or a current answer, all as text: temperature with
 * its minimum and maximum, pressure and humidity, each with a getter and a setter.
 */
package lorlevik.weather.horoscope.models.hourly;

/**
 * Temperatures in Kelvin, pressure and humidity, read as text.
 */
public class Main {
    /**
     * Kelvin, so parse before any arithmetic: "293.15" minus 273.15 gives 20 degrees Celsius.
     */
    private String temp;
    private String temp_min;
    private String temp_max;
    private String pressure;
    private String humidity;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp_min() {
        return temp_min;
    }

    public void setTemp_min(String temp_min) {
        this.temp_min = temp_min;
    }

    public String getTemp_max() {
        return temp_max;
    }

    public void setTemp_max(String temp_max) {
        this.temp_max = temp_max;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }
}
