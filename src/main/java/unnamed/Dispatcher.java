/*
 * Keeps the AnalyticsBuilder it was made with, in a field this package reads.
 */
package unnamed;

class Dispatcher {
    final AnalyticsBuilder builder;

    Dispatcher(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
