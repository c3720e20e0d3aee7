/*
 * Opens the Setting_Class activity under Robolectric and clicks its rows. The notification switch
 * cancels notification 1111 and rebuilds it from the stored weather JSON. The lock screen switch
 * stores its flag. The unit dialogs set HomeFragment.isCelsius and WindSpeedUnit.selected and
 * relabel the rows. The location row and Back both lead to MainActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ui.activityes.Location;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import lorlevik.weather.horoscope.ui.fragments.Setting_Class;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * These unit fields are static, so they outlive a test; resetting them keeps one test's choice
     * out of the next.
     */
    @After
    public void resetUnits() {
        HomeFragment.isCelsius = true;
        WindSpeedUnit.selected = 0;
    }

    private static Setting_Class open() {
        return Robolectric.buildActivity(Setting_Class.class).setup().get();
    }

    private static int icon(Activity activity, int id) {
        // Gives the resource id the ImageView's drawable was loaded from, so the on and off switch
        // icons can be told apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesFlipTheNotificationAndTheLockScreen() {
        Setting_Class activity = open();
        // Temperatures are in kelvin: 293.15, 298.15 and 288.15 become 20, 25 and 15, the numbers
        // in the expected notification text.
        PreferenceStore.setString(activity, "cureent_weather_json", "{\"cod\":200,\"name\":\"Oslo\","
                + "\"main\":{\"temp\":293.15,\"temp_max\":298.15,\"temp_min\":288.15},\"weather\":[{\"icon\":\"01d\"}]}");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification already posted under 1111 lets the test see the switch cancel it.
        manager.notify(1111, new Notification());

        activity.findViewById(R.id.iv_notification_onoff).performClick();
        assertNull(shadowOf(manager).getNotification(1111));
        // Reading with a default of true means only a stored false passes.
        assertFalse(PreferenceStore.getBoolean(activity, "isNotification", true));
        assertEquals(R.drawable.ic_switch_off, icon(activity, R.id.iv_notification_onoff));

        // Clicking the label, not the icon, turns the switch back on and rebuilds the notification
        // from the stored JSON.
        activity.findViewById(R.id.tv_notification).performClick();
        Notification rebuilt = shadowOf(manager).getNotification(1111);
        assertEquals("20°C 25Max   15Min", rebuilt.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_switch_on, icon(activity, R.id.iv_notification_onoff));

        activity.findViewById(R.id.rel_lock_screen).performClick();
        assertFalse(PreferenceStore.getBoolean(activity, "isLockScreen", true));
        // A freshly opened activity shows the off icon, so the icon comes from the stored flag.
        assertEquals(R.drawable.ic_switch_off, icon(open(), R.id.iv_lock_screen_onoff));
    }

    @Test
    public void unitDialogsSetTheUnits() {
        Setting_Class activity = open();
        // The rel_notification row opens the temperature unit dialog.
        activity.findViewById(R.id.rel_notification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_f_type).performClick();
        assertFalse(HomeFragment.isCelsius);
        assertFalse(dialog.isShowing());
        assertEquals("Temperature: °F", text(activity, R.id.tv_temperature));

        activity.findViewById(R.id.tv_wind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_wms_type).performClick();
        // The m/s option is index 2.
        assertEquals(2, WindSpeedUnit.selected);
        assertEquals("Wind: m/s", text(activity, R.id.tv_wind));
    }

    @Test
    public void locationRowAndBackStartHomeAgain() {
        Setting_Class activity = open();
        activity.findViewById(R.id.tv_location).performClick();
        Intent location = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Location.class.getName(), location.getComponent().getClassName());
        // The coordinates are set in the statics before the result arrives, standing for a choice
        // made on the Location screen.
        MainActivity.latitude = 48.8566;
        MainActivity.longitude = 2.3522;
        shadowOf(activity).receiveResult(location, Activity.RESULT_OK, null);
        // Lets work posted while the result is handled run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Creating MainActivity from that intent must leave the chosen coordinates unchanged.
        Robolectric.buildActivity(MainActivity.class, home).create();
        assertEquals(48.8566, MainActivity.latitude, 1e-9);
        assertEquals(2.3522, MainActivity.longitude, 1e-9);

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
