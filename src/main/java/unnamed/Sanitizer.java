/*
 * Stores a final package-private reference to the AnalyticsBuilder it receives.
 */
package unnamed;

class Sanitizer {
    final AnalyticsBuilder builder;

    Sanitizer(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
