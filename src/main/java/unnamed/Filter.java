/*
 * Keeps the AnalyticsBuilder it was made with, in a field this package reads.
 */
package unnamed;

class Filter {
    final AnalyticsBuilder builder;

    Filter(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
