/*
 * Stand-in for the Google Maps SDK's map object, which is not available here: nothing is drawn.
 * It keeps what the app sets (map type, layer flags, camera, markers, click listener) and turns a
 * tap on the map fragment's view into a LatLng for the click listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map handed out by SupportMapFragment.getMapAsync.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled, trafficEnabled, indoorEnabled, buildingsEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2f;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private OnMapClickListener mapClickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /**
     * The on-screen controls; only the zoom buttons' flag is kept.
     */
    public static class UiSettings {
        private boolean zoomControlsEnabled;

        public void setZoomControlsEnabled(boolean enabled) {
            zoomControlsEnabled = enabled;
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * No permission check here; the real map throws SecurityException without a location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }

    /**
     * Returns nothing here; the real addMarker returns the new Marker.
     */
    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * Not in the real map, which reports the camera through getCameraPosition.
     */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /**
     * The point under (x, y) of a view of the given size whose middle shows the camera target.
     * One pixel is 360 / (256 * 2^zoom) degrees both ways, and y grows downwards, so it lowers
     * the latitude. For example, at zoom 10 a tap 100 px right of the middle is about 0.137°
     * east of the target. The latitude is held within ±90 and the longitude wraps into ±180.
     */
    public LatLng fromScreen(float x, float y, int width, int height) {
        // Latitude scales linearly here, whereas the real map's Mercator projection stretches it
        // away from the equator.
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, zoom));
        double latitude = cameraTarget.latitude - (y - height / 2f) * degreesPerPixel;
        double longitude = cameraTarget.longitude + (x - width / 2f) * degreesPerPixel;
        latitude = Math.max(-90.0, Math.min(90.0, latitude));
        if (longitude < -180.0 || longitude >= 180.0) {
            longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Passes a tapped point to the click listener, if one is set.
     */
    public void click(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }
}
