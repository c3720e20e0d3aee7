package unnamed;

/**
 * The analytics pipeline's default configuration; one instance is shared, see Defaults.
 */
class DefaultConfig {
}
