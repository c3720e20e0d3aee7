/*
 * Stand-in for the ad SDK's interstitial ad, which is not available here: there is no ad network,
 * so a request never loads an ad, isLoaded() is always false and the screens that would show an
 * ad first open at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad for one ad unit. Nothing ever loads, so there is nothing to keep or show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Would load an ad for the request. With no ad network nothing loads.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Whether an ad has loaded, so never.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Would keep the listener told when the ad is closed; no ad is ever shown.
     */
    public void setAdListener(AdListener listener) {
    }

    /**
     * Would show a loaded ad; none ever loads.
     */
    public void show() {
    }
}
