/*
 * Shows a SettingsFragment in a screen with a back button.
 */
package lorlevik.weather.horoscope.ui.fragments;

import android.content.Intent;
import android.os.Bundle;

import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import unnamed.BaseActivity;
import unnamed.SettingsFragment;

/**
 * The settings screen. Home closed itself when settings opened, so back starts it again.
 */
public class Setting_Class extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen(savedInstanceState, new SettingsFragment());
    }

    @Override
    public void onBackPressed() {
        // Started before super finishes this screen, so back lands on a new home screen rather
        // than leaving the app.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }
}
