/*
 * Keeps the AnalyticsBuilder it is given as a final package-private field.
 */
package unnamed;

class Store {
    final AnalyticsBuilder builder;

    Store(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
