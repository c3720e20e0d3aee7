/*
 * Stand-in for the Google Maps SDK's marker options, which are not available here: a marker is
 * only its position.
 */
package com.google.android.gms.maps.model;

/**
 * A marker to add to the map.
 */
public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
