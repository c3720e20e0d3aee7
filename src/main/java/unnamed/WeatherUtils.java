/*
 * Maps a weather icon code to a single character and puts it in a TextView. The first two
 * characters of the code choose the case, and only one case also reads the last character.
 */
package unnamed;

import android.widget.TextView;

/**
 * Shows a weather icon code as a glyph of the icon font.
 */
public class WeatherUtils {

    /**
     * The code's first two digits give the condition, its d or n the time of day: "01d" clear day,
     * "10n" rain by night.
     */
    public static void setWeatherIcon(TextView view, String icon) {
        String glyph;
        // The code needs at least two characters or substring throws; a null code throws before
        // any text is set.
        switch (icon.substring(0, 2)) {
            case "01":
                // Only this case looks at the time-of-day letter; every other case uses one glyph
                // for day and night.
                glyph = icon.endsWith("n") ? "\u263E" : "\u2600";
                break;
            case "02":
            case "03":
            case "04":
                glyph = "\u2601";
                break;
            case "09":
            case "10":
                glyph = "\u2602";
                break;
            case "11":
                glyph = "\u26A1";
                break;
            case "13":
                glyph = "\u2744";
                break;
            // Any code not listed above gets this glyph.
            default:
                glyph = "\u2248";
        }
        view.setText(glyph);
    }
}
