/*
 * Robolectric tests of the home screen, with the service answers arriving through StandIn. They
 * cover the displayed weather and notification, a rejected position and the offline path. setUp
 * stores a position as preference strings and zeroes the static coordinates, so the activity must
 * take its position from the preferences. Expected values are derived from the JSON the app
 * caches, not written into the test.
 */
package lorlevik.weather.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lorlevik.weather.horoscope.ex.SingleWeatherModel;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import unnamed.DateFormatter;
import unnamed.HomeFragment;
import unnamed.PreferenceStore;
import unnamed.TemperatureConverter;

@RunWith(RobolectricTestRunner.class)
public class HomeWeatherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        MainActivity.latitude = MainActivity.longitude = 0;
        PreferenceStore.setString(context, "latitude", "59.91");
        PreferenceStore.setString(context, "longitude", "10.75");
    }

    @After
    public void resetUnit() {
        // isCelsius is static and one test sets it to false, so it is restored after each test to
        // keep the others in Celsius.
        HomeFragment.isCelsius = true;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheWeatherOfThePosition() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The timezone key is written during the fetch, so waiting on it means the answer has
        // arrived. Key names must match the app's spelling exactly.
        StandIn.await(() -> !PreferenceStore.getString(context, "timezooneid", "").isEmpty());
        assertEquals("Europe/Oslo", PreferenceStore.getString(context, "timezooneid", ""));
        SingleWeatherModel weather = new Gson().fromJson(PreferenceStore.getString(context, "cureent_weather_json", ""), SingleWeatherModel.class);
        // intValue truncates the Celsius value, so 12.9 is expected as "12°C".
        assertEquals(TemperatureConverter.toCelsius(weather.getMain().getTemp()).intValue() + "°C", text(home, R.id.current_temperature));
        String description = weather.getWeather().get(0).getDescription();
        assertEquals(Character.toUpperCase(description.charAt(0)) + description.substring(1), text(home, R.id.tv_weather_type));
        assertEquals("Weather Horoscope - Oslo", MainActivity.titleView.getText().toString());
        // dt is in seconds and DateFormatter takes milliseconds, hence the factor of 1000.
        assertEquals(DateFormatter.format(Long.parseLong(weather.getDt()) * 1000, "dd MMM, yyyy", ""), text(home, R.id.tv_date));
        // The expected drawable is looked up by name, "lg_" followed by the icon code, as in
        // lg_01d.
        int icon = context.getResources().getIdentifier("lg_" + weather.getWeather().get(0).getIcon(), "drawable", context.getPackageName());
        assertEquals(icon, shadowOf(home.findViewById(R.id.iv_weathericon).getBackground()).getCreatedFromResId());
        // The notification must be ongoing, so the user cannot swipe it away.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Inflating the notification's remote views lets the test read the text they carry.
        View shown = notification.contentView.apply(context, null);
        assertEquals(text(home, R.id.tv_weather_type), ((TextView) shown.findViewById(R.id.tv_weather_type)).getText().toString());

        HomeFragment.isCelsius = false;
        // A fresh activity picks up the changed unit; the wait passes once the temperature ends in
        // °F.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> text(again, R.id.current_temperature).endsWith("°F"));
    }

    @Test
    public void outOfRangeCoordinatesToastTheCode() throws Exception {
        // A latitude beyond 90 is sent as it is, and the toast carries the service's answer code
        // after " >> ".
        PreferenceStore.setString(context, "latitude", "95");
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.await(() -> " >> 400".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineHomeToastsAndFetchesNothing() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The offline toast appears during setup itself, before any idling.
        assertEquals(context.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any background request time to land, so an empty cache shows
        // that no request was made.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferenceStore.getString(context, "cureent_weather_json", ""));
    }
}
