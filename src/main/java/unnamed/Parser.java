/*
 * Keeps a final package-private reference to the AnalyticsBuilder it receives.
 */
package unnamed;

class Parser {
    final AnalyticsBuilder builder;

    Parser(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
