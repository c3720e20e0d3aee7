/*
 * Keeps a package-private final reference to the AnalyticsBuilder given at construction.
 */
package unnamed;

class Logger {
    final AnalyticsBuilder builder;

    Logger(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
