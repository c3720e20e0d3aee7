/*
 * Opens the hourly forecast as a screen of its own, with a back button, holding an HourlyFragment
 * added on first creation.
 */
package lorlevik.weather.horoscope.ui.fragments;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.HourlyFragment;

/**
 * The hourly forecast screen.
 */
public class Hour_Temp extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen(savedInstanceState, new HourlyFragment());
    }
}
