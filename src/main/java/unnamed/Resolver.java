/*
 * Holds a final reference to the AnalyticsBuilder passed at construction.
 */
package unnamed;

class Resolver {
    final AnalyticsBuilder builder;

    Resolver(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
