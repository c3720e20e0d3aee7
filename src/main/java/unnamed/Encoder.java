/*
 * Keeps the AnalyticsBuilder it was made with, in a field this package reads.
 */
package unnamed;

class Encoder {
    final AnalyticsBuilder builder;

    Encoder(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
