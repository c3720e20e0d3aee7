package lorlevik.weather.horoscope.ui.fragments;

import android.os.Bundle;

import lorlevik.weather.horoscope.R;
import unnamed.BaseActivity;
import unnamed.SunriseSunsetFragment;

/**
 * The sunrise and sunset screen.
 */
public class Sunrise_Sunset extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen(true);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new SunriseSunsetFragment()).commit();
        }
    }
}
