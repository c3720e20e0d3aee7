/*
 * Keeps the AnalyticsBuilder given to its constructor in a final field.
 */
package unnamed;

class Router {
    final AnalyticsBuilder builder;

    Router(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
