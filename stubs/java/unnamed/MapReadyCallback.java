/*
 * Stand-in for the Google Maps SDK's map-ready callback, which is not available here.
 */
package unnamed;

/**
 * Receives the map once the fragment's view exists.
 */
public interface MapReadyCallback {
    void onMapReady(MapController map);
}
