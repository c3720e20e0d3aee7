/*
 * Opens the horoscope as a screen of its own, with a back button, holding a HoroscopeFragment
 * added on first creation.
 */
package lorlevik.weather.horoscope.ui.fragments;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.HoroscopeFragment;

/**
 * The horoscope screen.
 */
public class Horoscope_Class extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen(savedInstanceState, new HoroscopeFragment());
    }
}
