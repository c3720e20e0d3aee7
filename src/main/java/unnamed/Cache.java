/*
 * Keeps the AnalyticsBuilder it was made with, in a field this package reads.
 */
package unnamed;

class Cache {
    final AnalyticsBuilder builder;

    Cache(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
