/*
 * Robolectric tests of the Location screen: the map centring on a GPS fix and following a tap, the
 * saved history list, and the fix written to preferences and a file. They also cover the GPS-off
 * dialog, closing the screen, offline mode and place search through StandIn. setUp gives every
 * test the same enabled GPS fix at 59.91, 10.75 and the location permission. FixedGeocoder answers
 * every Geocoder with the static address list that each test sets before opening the screen.
 */
package lorlevik.weather.horoscope.ui.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.StandIn;
import lorlevik.weather.horoscope.ex.HistoryData;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.FixedGeocoder.class)
public class LocationTest {
    /**
     * Robolectric's own Geocoder shadow keeps its addresses per instance, and Location makes its
     * Geocoder inside the map callback, so this one answers every instance.
     */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static and mutable, so all Geocoder instances share it and it carries over between tests
         * until reassigned.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The arguments are ignored; every lookup gets the same list.
            return addresses;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private LocationManager locationManager;

    @Before
    public void setUp() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled as well as hold a fix, or the screen takes the GPS-off
        // path.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.91);
        fix.setLongitude(10.75);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The screen writes .data/weather.csv under external storage, which needs this directory
        // to exist.
        Environment.getExternalStorageDirectory().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static Address address(String locality, String state, String country) {
        Address address = new Address(Locale.getDefault());
        address.setLocality(locality);
        address.setAdminArea(state);
        address.setCountryName(country);
        return address;
    }

    /**
     * Lets posted and delayed work run for 200 ms, so the map and the fix are handled before the
     * test looks at them.
     */
    private static Location open() {
        Location location = Robolectric.buildActivity(Location.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return location;
    }

    private static GoogleMap map(Location location) {
        // A one-slot array because the lambda cannot assign a local variable. If getMapAsync has
        // not called back before it returns, the result is null.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) location.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    @Test
    public void mapCentresOnTheFixAndATapMovesThePlace() {
        // Assigned before open, because the screen looks up the address while it handles the fix.
        FixedGeocoder.addresses = (Collections.singletonList(address("Oslo", "Oslo", "Norway")));
        Location location = open();
        GoogleMap map = map(location);
        // The camera target and zoom 10 come from the fix, with one marker placed on it.
        assertEquals(59.91, map.getCameraTarget().latitude, 1e-9);
        assertEquals(10.0, map.getZoom(), 1e-9);
        assertEquals(1, map.getMarkers().size());
        // The title joins locality, admin area and country with commas.
        assertEquals("Oslo, Oslo, Norway", ((TextView) location.findViewById(R.id.tv_tital)).getText().toString());

        // A null admin area is left out, which gives "Drammen, Norway".
        FixedGeocoder.addresses = (Collections.singletonList(address("Drammen", null, "Norway")));
        View mapView = location.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP 100 pixels left of the map's centre is a tap west of the fix, so the new
        // longitude must be below 10.75.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.getWidth() / 2f - 100, mapView.getHeight() / 2f, 0));
        double tappedLongitude = map.getMarkers().get(0).getPosition().longitude;
        assertTrue(tappedLongitude < 10.75);
        // The tap moves the single marker instead of adding a second one.
        assertEquals(1, map.getMarkers().size());
        assertEquals("Drammen, Norway", ((TextView) location.findViewById(R.id.tv_tital)).getText().toString());
        assertEquals("Drammen, Norway", ((TextView) location.findViewById(R.id.atv_places)).getText().toString());
        // The tapped longitude also reaches the static MainActivity field and the screen's own
        // string field.
        assertEquals(tappedLongitude, MainActivity.longitude, 1e-9);
        assertEquals(String.valueOf(tappedLongitude), location.longitude);
    }

    @Test
    public void historyRowsReturnTheirPlaceOrAreDeleted() {
        // The middle entry has empty coordinates, to exercise the invalid-row path later.
        PreferenceStore.storeHistory(context, new ArrayList<>(Arrays.asList(
                new HistoryData("oslo", "59.9", "10.7"), new HistoryData("nowhere", "", ""), new HistoryData("rome", "41.9", "12.5"))));
        Location location = open();
        ListView history = location.findViewById(R.id.list_history);
        shadowOf(history).populateItems();
        // Deleting the row at index 2 removes the third entry from both the adapter and the stored
        // JSON.
        history.getChildAt(2).findViewById(R.id.iv_delate).performClick();
        assertEquals(2, history.getAdapter().getCount());
        assertEquals(2, PreferenceStore.parseHistory(PreferenceStore.getString(context, "history_data", "")).size());

        // Position 1 is now the entry with empty coordinates, which only toasts and keeps the
        // screen open.
        history.performItemClick(null, 1, 1);
        assertEquals("Not a valid data", ShadowToast.getTextOfLatestToast());
        assertTrue(!location.isFinishing());

        // A valid entry finishes with RESULT_OK and puts its latitude both in the result extra and
        // in MainActivity.latitude.
        history.performItemClick(null, 0, 0);
        assertTrue(location.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals("59.9", shadowOf(location).getResultIntent().getStringExtra("Latitude"));
        assertEquals(59.9, MainActivity.latitude, 1e-9);
    }

    @Test
    public void gpsFixIsStoredAndWrittenAndGpsOffAsksForTheSettings() throws Exception {
        open();
        // Opening with the fix stores it as preference strings and in the static fields.
        assertEquals("59.91", PreferenceStore.getString(context, "latitude", ""));
        assertEquals(10.75, MainActivity.longitude, 1e-9);
        File csv = new File(Environment.getExternalStorageDirectory(), ".data/weather.csv");
        // Each line of the file holds an index, a key and a value.
        assertEquals(Arrays.asList("1,latitude,59.91", "2,longitude,10.75"), Files.readAllLines(csv.toPath()));

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Location location = open();
        // -1 is DialogInterface.BUTTON_POSITIVE; pressing it starts the location settings for a
        // result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(589, shadowOf(location).getNextStartedActivityForResult().requestCode);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clearing the stored latitude means the next assert can only pass if the result handler
        // read the fix again.
        PreferenceStore.setString(context, "latitude", "");
        // Delivering a result for the settings intent runs the screen's return path with GPS back
        // on.
        shadowOf(location).receiveResult(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_OK, null);
        assertEquals("59.91", PreferenceStore.getString(context, "latitude", ""));
    }

    @Test
    public void doneAndHomeCloseAndOfflineHasNoMap() {
        Location location = open();
        // The done menu item finishes with RESULT_OK; the home item only finishes.
        shadowOf(location).clickMenuItem(R.id.action_done);
        assertTrue(location.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        location = open();
        shadowOf(location).clickMenuItem(android.R.id.home);
        assertTrue(location.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen toasts "Not Connected" and places no marker, yet it
        // still sets the history adapter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        location = open();
        assertEquals("Not Connected", ShadowToast.getTextOfLatestToast());
        assertTrue(map(location).getMarkers().isEmpty());
        ListView history = location.findViewById(R.id.list_history);
        assertTrue(history.getAdapter() != null);
    }

    @Test
    public void searchListsPlacesAndChoosingOneReturnsIt() throws Exception {
        StandIn.start();
        Location location = open();
        AutoCompleteTextView input = location.findViewById(R.id.atv_places);
        // An empty query result must still set an adapter, with no rows in it.
        location.new AutocompleteTask().onAutocompleteResult("");
        StandIn.await(() -> input.getAdapter() != null);
        assertEquals(0, input.getAdapter().getCount());
        // Typing "Osl" starts a lookup, and the wait passes once suggestions arrive.
        input.setText("Osl");
        StandIn.await(() -> input.getAdapter() != null && input.getAdapter().getCount() > 0);
        // Each suggestion is a map whose "description" holds the text shown.
        assertEquals("Oslo, Oslo, Norway", ((Map<?, ?>) input.getAdapter().getItem(0)).get("description"));
        ListView rows = new ListView(location);
        // The click listener is handed a ListView as parent, so one is built here around the
        // input's adapter.
        rows.setAdapter(input.getAdapter());
        input.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        // Choosing a place resolves its coordinates and timezone before the screen finishes, so
        // the wait ends only after both.
        StandIn.await(location::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals("59.9139", shadowOf(location).getResultIntent().getStringExtra("Latitude"));
        assertEquals(10.7522, MainActivity.longitude, 1e-9);
        assertEquals("Europe/Oslo", PreferenceStore.getString(context, "timezooneid", ""));
        // The chosen place appears as the first entry of the stored history.
        assertEquals("Oslo, Oslo, Norway", PreferenceStore.parseHistory(PreferenceStore.getString(context, "history_data", "")).get(0).cityName);
    }

    @Test
    public void unknownPlaceToastsItsStatusAndStays() throws Exception {
        StandIn.start();
        Location location = open();
        // The listener takes the chosen prediction from this stored response, here one whose
        // place_id the service answers with NOT_FOUND.
        location.autocompleteResponse = "{\"predictions\":[{\"description\":\"Atlantis\",\"place_id\":\"nowhere\"}],\"status\":\"OK\"}";
        ListView rows = new ListView(location);
        rows.setAdapter(new android.widget.ArrayAdapter<>(location, android.R.layout.simple_list_item_1, new String[]{"Atlantis"}));
        location.placesInput.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        // The toast carries the status after " >> ", and the screen stays open.
        StandIn.await(() -> " >> NOT_FOUND".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!location.isFinishing());
    }
}
