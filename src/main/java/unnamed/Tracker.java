/*
 * Holds a final reference to the AnalyticsBuilder passed to its constructor.
 */
package unnamed;

class Tracker {
    final AnalyticsBuilder builder;

    Tracker(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
