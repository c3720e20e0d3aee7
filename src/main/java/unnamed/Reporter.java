/*
 * Stores the given AnalyticsBuilder once, in a final package-private field.
 */
package unnamed;

class Reporter {
    final AnalyticsBuilder builder;

    Reporter(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
