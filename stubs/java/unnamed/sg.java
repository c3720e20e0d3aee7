/*
 * Stand-in for the ad SDK's interstitial ad, which is not available here: there is no ad network,
 * so a request never loads an ad, a_4() is always false and the screens that would show an ad
 * first open at once.
 */
package unnamed;

import android.content.Context;

/**
 * A full-screen ad for one ad unit.
 */
public class sg {
    private String adUnitId;
    private sa listener;
    private boolean loaded = false;

    /**
     * The context is not needed while nothing can be shown.
     */
    public sg(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Would load an ad for the request. With no ad network nothing loads.
     */
    public void a(sc request) {
    }

    /**
     * Whether an ad has loaded, so never.
     */
    public boolean a_4() {
        return loaded;
    }

    /**
     * Keeps the listener told when the ad is closed.
     */
    public void a(sa listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad if one has loaded (never), and the listener hears when it is closed.
     */
    public void a() {
        if (loaded && listener != null) {
            listener.b();
        }
    }
}
