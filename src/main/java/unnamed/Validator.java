/*
 * Stores the given AnalyticsBuilder once, in a final package-private field.
 */
package unnamed;

class Validator {
    final AnalyticsBuilder builder;

    Validator(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
