/*
 * Stand-in for the Google Maps SDK's LatLng, which is not available here: an immutable pair of
 * coordinates in degrees, with only what the app reads.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the map, latitude and longitude in degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Values are stored as given, whereas the Maps SDK clamps latitude to -90..90 and wraps
     * longitude into -180..180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
