/*
 * Stand-in for the Google Maps SDK's camera update factory, which is not available here: a
 * camera update is only a new target and, optionally, a new zoom.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move for MapController.moveCamera.
 */
public class CameraUpdates {
    final LatLng target;
    /**
     * NaN keeps the map's current zoom.
     */
    final float zoom;

    private CameraUpdates(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Moves the camera to the point and keeps the zoom.
     */
    public static CameraUpdates centerOn(LatLng target) {
        return new CameraUpdates(target, Float.NaN);
    }

    public static CameraUpdates centerOnZoomed(LatLng target, float zoom) {
        return new CameraUpdates(target, zoom);
    }
}
