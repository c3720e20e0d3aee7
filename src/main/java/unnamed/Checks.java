/*
 * Gives checkNotNull, which returns its argument so the check fits inline in an assignment; the
 * class cannot be instantiated.
 */
package unnamed;

/**
 * Argument checks.
 */
final class Checks {

    private Checks() {
    }

    /**
     * Returns the reference, or throws NullPointerException when it is null.
     */
    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
