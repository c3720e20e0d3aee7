/*
 * Holds the AnalyticsBuilder passed in, as a final field set once.
 */
package unnamed;

class Monitor {
    final AnalyticsBuilder builder;

    Monitor(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
