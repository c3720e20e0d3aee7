/*
 * Stand-in for the Google Maps SDK's map-ready callback, which is not available here.
 */
package com.google.android.gms.maps;

/**
 * Receives the map once the fragment's view exists.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
