/*
 * Keeps the AnalyticsBuilder it is built with as a final package-private field.
 */
package unnamed;

class Receiver {
    final AnalyticsBuilder builder;

    Receiver(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
