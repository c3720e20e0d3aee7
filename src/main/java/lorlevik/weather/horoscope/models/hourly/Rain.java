package lorlevik.weather.horoscope.models.hourly;

/**
 * Carried from one forecast point to the next; none of its fields are shown.
 */
public class Rain {
}
