/*
 * Opens the radar as a screen of its own, with a back button, holding a RadarFragment added on
 * first creation.
 */
package lorlevik.weather.horoscope.ui.fragments;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.RadarFragment;

/**
 * The radar screen.
 */
public class Radar_Class extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen(savedInstanceState, new RadarFragment());
    }
}
