/*
 * Stand-in for the Google Maps SDK's marker options, which are not available here: a marker is
 * only its position.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * A marker to add to the map.
 */
public class MarkerSpec {
    private LatLng position;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
