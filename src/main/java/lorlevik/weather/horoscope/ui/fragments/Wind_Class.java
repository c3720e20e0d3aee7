package lorlevik.weather.horoscope.ui.fragments;

/**
 * The wind screen: the same page as the radar screen.
 */
public class Wind_Class extends Radar_Class {
}
