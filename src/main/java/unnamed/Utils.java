/*
 * One static predicate over strings read back from storage.
 */
package unnamed;

/**
 * Small checks on stored text.
 */
public class Utils {

    /**
     * True for text that holds something other than blanks or the word "null".
     */
    public static boolean isValid(String text) {
        // Both checks run on trimmed text, so " NULL " and "   " are both rejected.
        return text != null && !text.trim().isEmpty() && !text.trim().equalsIgnoreCase("null");
    }
}
