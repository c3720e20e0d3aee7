/*
 * Keeps a final reference to the AnalyticsBuilder given at construction.
 */
package unnamed;

class Sender {
    final AnalyticsBuilder builder;

    Sender(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
