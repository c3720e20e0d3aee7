/*
 * Keeps the AnalyticsBuilder it was made with, in a field this package reads.
 */
package unnamed;

class Collector {
    final AnalyticsBuilder builder;

    Collector(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
