/*
 * Opens sunrise and sunset as a screen of its own, with a back button, holding a
 * SunriseSunsetFragment added on first creation.
 */
package lorlevik.weather.horoscope.ui.fragments;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.SunriseSunsetFragment;

/**
 * The sunrise and sunset screen.
 */
public class Sunrise_Sunset extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen(savedInstanceState, new SunriseSunsetFragment());
    }
}
