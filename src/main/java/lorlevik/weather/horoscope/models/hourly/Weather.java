/*
 * Holds one weather condition as text: its main group, a description and an icon code, each read
 * through a getter.
 */
package lorlevik.weather.horoscope.models.hourly;

/**
 * A weather condition: its group, description and icon code.
 */
public class Weather {
    private String main;
    private String description;
    private String icon;

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
