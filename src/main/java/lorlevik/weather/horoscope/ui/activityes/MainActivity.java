/*
 * Starts the app: fills the shared coordinates, builds the screen without a back button and adds
 * HomeFragment on first creation. The static fields outlive the activity, so other screens read
 * and change the same place.
 */
package lorlevik.weather.horoscope.ui.activityes;

import android.os.Bundle;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.wegets.CustomTextView;
import unnamed.BaseActivity;
import unnamed.HomeFragment;
import unnamed.PreferenceStore;

/**
 * The launcher: the home screen, for the place already held, else the stored position or the
 * map's default one. The screens share its coordinates, the city name and the title view of the
 * screen in front.
 */
public class MainActivity extends BaseActivity {
    public static double latitude;
    public static double longitude;
    public static String cityName = "";
    public static CustomTextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both zero means no place has been set in this process; a place already chosen survives
        // the activity being created again.
        if (latitude == 0 && longitude == 0) {
            // Preferences hold the coordinates as strings, parsed here, with built-in defaults
            // when nothing is stored.
            latitude = Double.parseDouble(PreferenceStore.getString(this, "latitude", "-33.85704"));
            longitude = Double.parseDouble(PreferenceStore.getString(this, "longitude", "151.21522"));
        }
        showScreen(false);
        // After a restore the fragment manager brings the old HomeFragment back, so adding another
        // would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }
}
