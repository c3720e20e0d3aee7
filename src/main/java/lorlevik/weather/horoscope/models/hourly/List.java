/*
 * Holds one three-hourly forecast point: its dt, the Main readings, the weather conditions and the
 * Clouds, Wind, Rain and Sys parts, each with a getter and a setter so a point can be built or
 * changed field by field. The class shares its name with java.util.List, so files that use both
 * spell the collection out in full.
 */
package lorlevik.weather.horoscope.models.hourly;

/**
 * One point of the three-hourly forecast; dt is in Unix seconds.
 */
public class List {
    /**
     * Unix seconds, while DateFormatter.format takes milliseconds: 1500000000 must become
     * 1500000000000 first.
     */
    private long dt;
    private Main main;
    private java.util.List<Weather> weather;
    private Clouds clouds;
    private Wind wind;
    private Rain rain;
    private Sys sys;

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public Main getMain() {
        return main;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }

    public void setWeather(java.util.List<Weather> weather) {
        this.weather = weather;
    }

    public Clouds getClouds() {
        return clouds;
    }

    public void setClouds(Clouds clouds) {
        this.clouds = clouds;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public Rain getRain() {
        return rain;
    }

    public void setRain(Rain rain) {
        this.rain = rain;
    }

    public Sys getSys() {
        return sys;
    }

    public void setSys(Sys sys) {
        this.sys = sys;
    }
}
