/*
 * Formats milliseconds since the epoch with a pattern in the device's default locale.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats an instant in a given time zone; an empty zone id means the device's zone.
 */
public class DateFormatter {

    public static String format(long millis, String pattern, String zoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Null or empty keeps the device zone; an unknown id makes TimeZone fall back to GMT.
        if (zoneId != null && !zoneId.isEmpty()) {
            format.setTimeZone(TimeZone.getTimeZone(zoneId));
        }
        return format.format(millis);
    }
}
