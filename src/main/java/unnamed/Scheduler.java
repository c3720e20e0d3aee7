/*
 * Holds the AnalyticsBuilder passed in, set once in a final field.
 */
package unnamed;

class Scheduler {
    final AnalyticsBuilder builder;

    Scheduler(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
