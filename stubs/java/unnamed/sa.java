/*
 * Stand-in for the ad SDK's ad listener, which is not available here (callers subclass it).
 */
package unnamed;

/**
 * Told when a shown interstitial is closed.
 */
public class sa {
    /**
     * Called when the ad is closed.
     */
    public void b() {
    }
}
