package lorlevik.weather.horoscope.ui.fragments;

import android.os.Bundle;

import lorlevik.weather.horoscope.R;
import unnamed.BaseActivity;
import unnamed.DailyWeatherFragment;

/**
 * The daily forecast screen.
 */
public class Daily_Temp extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen(true);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new DailyWeatherFragment()).commit();
        }
    }
}
