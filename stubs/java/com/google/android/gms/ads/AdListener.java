/*
 * Stand-in for the ad SDK's ad listener, which is not available here (callers subclass it).
 */
package com.google.android.gms.ads;

/**
 * Told when a shown interstitial is closed.
 */
public class AdListener {
    /**
     * Only onAdClosed exists here.
     */
    public void onAdClosed() {
    }
}
