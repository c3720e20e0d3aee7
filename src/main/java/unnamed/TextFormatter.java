/*
 * One static helper that adjusts strings for display.
 */
package unnamed;

/**
 * Text shown to the user.
 */
public class TextFormatter {

    /**
     * Upper-cases the first letter, so "light rain" reads "Light rain".
     */
    public static String capitalize(String text) {
        // Null and empty text come back unchanged instead of throwing.
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first character changes; in "lIGHT" the rest stays as it is.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
