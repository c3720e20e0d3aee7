/*
 * Stand-in for the ad SDK's interstitial ad, which is not available here: there is no ad network,
 * so a request never loads an ad, a_4() is always false and the screens that would show an ad
 * first open at once.
 */
package unnamed;

import android.content.Context;

/**
 * A full-screen ad for one ad unit. Nothing ever loads, so there is nothing to keep or show.
 */
public class sg {

    public sg(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String adUnitId) {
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
        return false;
    }

    /**
     * Would keep the listener told when the ad is closed; no ad is ever shown.
     */
    public void a(sa listener) {
    }

    /**
     * Would show a loaded ad; none ever loads.
     */
    public void a() {
    }
}
