/*
 * Opens the daily forecast as a screen of its own, with a back button, holding a
 * DailyWeatherFragment added on first creation.
 */
package lorlevik.weather.horoscope.ui.fragments;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.DailyWeatherFragment;

/**
 * The daily forecast screen.
 */
public class Daily_Temp extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen(savedInstanceState, new DailyWeatherFragment());
    }
}
