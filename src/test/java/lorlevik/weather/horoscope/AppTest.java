/*
 * Robolectric tests of the main screen. They check that it opens on HomeFragment with its
 * coordinates set and that each home button starts its own screen. They also check that the radar
 * and wind screens load a bundled page and report load errors. The static MainActivity fields
 * carry values from one test to the next unless a test resets them.
 */
package lorlevik.weather.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lorlevik.weather.horoscope.ui.activityes.Location;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import lorlevik.weather.horoscope.ui.fragments.Daily_Temp;
import lorlevik.weather.horoscope.ui.fragments.Horoscope_Class;
import lorlevik.weather.horoscope.ui.fragments.Hour_Temp;
import lorlevik.weather.horoscope.ui.fragments.Radar_Class;
import lorlevik.weather.horoscope.ui.fragments.Setting_Class;
import lorlevik.weather.horoscope.ui.fragments.Sunrise_Sunset;
import lorlevik.weather.horoscope.ui.fragments.Wind_Class;
import unnamed.HomeFragment;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startShowsHomeForTheStoredPosition() {
        // Zeroed first, so the asserted coordinates can only come from this startup and not from
        // an earlier test.
        MainActivity.latitude = MainActivity.longitude = 0;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals(-33.85704, MainActivity.latitude, 1e-9);
        assertEquals(151.21522, MainActivity.longitude, 1e-9);
        // titleView is a static field, so this also shows that setup assigned it.
        assertTrue(activity.findViewById(R.id.toolbar) != null && MainActivity.titleView != null);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        int[] buttons = {R.id.edit_location, R.id.daily_temp, R.id.hourly_temp, R.id.ica_wind,
                R.id.ica_sunrise_sunset, R.id.ica_radar, R.id.ica_horoscope, R.id.ica_setting};
        Class<?>[] screens = {Location.class, Daily_Temp.class, Hour_Temp.class, Wind_Class.class,
                Sunrise_Sunset.class, Radar_Class.class, Horoscope_Class.class, Setting_Class.class};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < buttons.length; i++) {
            // One activity serves every click. getNextStartedActivity consumes each intent, so
            // each pass sees only the intent its own click started.
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the last button, for settings, finishes the home screen; the others leave it
            // open.
            assertEquals(i == buttons.length - 1, activity.isFinishing());
        }
    }

    @Test
    public void radarAndWindShowTheBundledPageWithJavaScript() {
        // Both screens are held to the same asset page and the same error handling.
        for (Class<? extends android.app.Activity> screen : new Class[]{Radar_Class.class, Wind_Class.class}) {
            WebView webView = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.webview);
            assertEquals("file:///android_asset/wind.html", shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            // Error code -2 is passed with a description. The screen is expected to toast that
            // description after "Oh no! " and to show an alert dialog.
            shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "no page", "file:///x");
            assertEquals("Oh no! no page", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }
}
