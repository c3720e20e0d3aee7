/*
 * Ties a builder to the factory that made it; the package-private constructor means only this
 * package creates one.
 */
package unnamed;

/**
 * Builder handed to AnalyticsFactory's create methods; it keeps the factory that made it.
 */
public class AnalyticsBuilder {
    private final AnalyticsFactory factory;

    AnalyticsBuilder(AnalyticsFactory factory) {
        this.factory = factory;
    }

    AnalyticsFactory getFactory() {
        return factory;
    }
}
