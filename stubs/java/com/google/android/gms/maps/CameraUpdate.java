/*
 * Stand-in for the Google Maps SDK's camera update, which is not available here: a camera update
 * is only a new target and, optionally, a new zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move for GoogleMap.moveCamera, made by CameraUpdateFactory.
 */
public final class CameraUpdate {
    final LatLng target;
    /**
     * NaN keeps the map's current zoom.
     */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
