/*
 * Holds the AnalyticsBuilder handed to its constructor in a final field.
 */
package unnamed;

class Provider {
    final AnalyticsBuilder builder;

    Provider(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
