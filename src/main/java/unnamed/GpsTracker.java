/*
 * Reads the last known location once, in the constructor, trying the GPS provider first and the
 * network provider second. The two getters only report what that single read found, so a newer fix
 * needs a new instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known fix, from GPS, else from the network; 0 when there is none.
 */
public class GpsTracker {
    private Location location;

    @SuppressLint("MissingPermission")
    public GpsTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The network provider is asked only when GPS has no cached fix.
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing location permission or a rejected provider ends the search with no fix, so
            // both getters fall back to 0.
            location = null;
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
