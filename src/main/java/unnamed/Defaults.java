/*
 * Gives out one DefaultConfig, made when the class loads, so every caller of getInstance gets the
 * same object.
 */
package unnamed;

/**
 * Holds the one DefaultConfig shared by everything that asks for the defaults.
 */
final class Defaults {
    private static final DefaultConfig INSTANCE = new DefaultConfig();

    private Defaults() {
    }

    static DefaultConfig getInstance() {
        return INSTANCE;
    }
}
