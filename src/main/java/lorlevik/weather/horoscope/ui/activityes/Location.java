/*
 * Lets the user choose a location, either by typing a place name, by tapping the map, or by
 * picking a saved history entry, and returns it to the caller as "Latitude"/"Longitude" string
 * extras. Typed text starts a chain of background tasks: autocomplete fetch, then prediction
 * parsing into the dropdown, then a place-details fetch for the picked prediction, then a time
 * zone fetch whose result stores the zone id, saves history and finishes. The placeName, latitude
 * and longitude fields carry the choice between these steps, and the coordinates are also copied
 * into MainActivity's static latitude and longitude. On start the device position is read from GPS
 * and stored in preferences, and the map later centres on that stored value.
 */
package lorlevik.weather.horoscope.ui.activityes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.ConnectionDetector;
import lorlevik.weather.horoscope.ex.FileOperation;
import lorlevik.weather.horoscope.ex.HistoryData;
import lorlevik.weather.horoscope.ex.PlaceInfoFromPlaceId;
import lorlevik.weather.horoscope.ex.PlaceJSONParser;
import lorlevik.weather.horoscope.wegets.CustomAutoCompleteTextView;
import lorlevik.weather.horoscope.wegets.CustomTextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import com.google.gson.Gson;
import unnamed.Utils;
import unnamed.CsvWriter;
import unnamed.GpsTracker;
import unnamed.CsvRecord;
import unnamed.PreferenceStore;
import unnamed.PlacesResponse;
import unnamed.HistoryAdapter;

/**
 * The inner task classes read and write this activity's fields directly, so they only work while
 * the activity instance that started them is alive.
 */
public class Location extends BaseActivity {
    /**
     * Coordinates are held as strings because they go straight into intent extras and history
     * entries; empty strings mean nothing has been chosen yet.
     */
    String placeName = "";
    String latitude = "";
    String longitude = "";
    CustomTextView locationText;
    /**
     * Read once in onCreate; the map is only set up when this was true at that moment.
     */
    Boolean connected = false;
    GpsTracker gpsTracker;
    Geocoder geocoder;
    /**
     * Raw JSON of the most recent autocomplete response, overwritten on every keystroke's result;
     * the dropdown click re-parses it to find the picked prediction's place id.
     */
    public String autocompleteResponse = "";
    ParseTask parseTask;
    AutocompleteTask autocompleteTask;
    /**
     * Filled from the launching intent's "getUsers" extra; in this class it is only logged, while
     * the shown list comes from preferences.
     */
    ArrayList<HistoryData> history = new ArrayList<HistoryData>();
    CustomAutoCompleteTextView placesInput;
    ConnectionDetector connectionDetector;
    /**
     * Set to this activity in onCreate, before any task can start, and used by the tasks for
     * toasts and preference writes.
     */
    private Context context;
    private FileOperation fileOperation;
    ListView historyView;
    /**
     * Created lazily by showProgress and reused for every later call.
     */
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private LocationManager locationManager;

    /**
     * Asks whether to open the system location settings. OK launches them with request code 589,
     * which onActivityResult answers by calling detectLocation again; Cancel just closes the
     * dialog.
     */
    public static void showGpsDialog(Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                activity);
        alertDialogBuilder
                .setMessage("Do you want open GPS setting?")
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                // The result code is ignored on return; only the 589 request code
                                // matters, so detectLocation re-checks the GPS provider itself.
                                activity.startActivityForResult(
                                        new Intent(
                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                        589);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Writes the two coordinates as numbered CSV records, latitude first then longitude, into
     * weather.csv inside a ".data" folder of external storage.
     */
    public static void saveCoordinates(String latitude, String longitude) {
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard + "/.data");
        // The folder is created on first use; if it neither exists nor can be made, nothing is
        // written and no error is raised.
        if (dir.exists() || dir.mkdir()) {
            String FILE_NAME = dir.getAbsolutePath() + "/weather.csv";

            Log.e("TAG", "CreateFile: " + FILE_NAME);
            ArrayList<CsvRecord> records = new ArrayList<CsvRecord>();
            records.add(new CsvRecord(1, "latitude", latitude));
            records.add(new CsvRecord(2, "longitude", longitude));
            // Both records go out in a single write call, so the file holds exactly the latest
            // pair passed in.
            CsvWriter.write(FILE_NAME, records);
        }
    }

    /**
     * Performs a plain GET and returns the whole response body. Exceptions inside the try are
     * logged and yield an empty string, so callers see "" for network or HTTP failures; only a
     * failure while closing the stream can escape as IOException.
     */
    private String fetchUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // Lines are appended without separators, so a multi-line JSON reply becomes one line,
            // which JSON parsing still accepts.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.e("Exception while", e.toString());
        } finally {
            // Runs on both the success and failure paths so the stream and connection are released
            // even when reading throws.
            if (iStream != null) iStream.close();
            if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Replaces the default title with the toolbar's own text view and enables the back arrow,
     * which onOptionsItemSelected handles as android.R.id.home.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        locationText = (CustomTextView) toolbar.findViewById(R.id.tv_tital);
        locationText.setText(getResources().getString(R.string.tital_search_location));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Only asks at runtime on API 23 and later, where permissions are granted at runtime; older
     * versions grant them at install. The request is asynchronous, so the caller continues before
     * the user answers.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,},
                        1231);

            }
        }

    }

    /**
     * Appends the current placeName, latitude and longitude as one HistoryData entry to the list
     * stored under "history_data" and writes the whole list back. Duplicates are not checked, so
     * picking the same place twice stores two entries.
     */
    private void saveHistory() {
        ArrayList<HistoryData> newhistory = new ArrayList<HistoryData>();
        Log.e("Location", "onBackPressed: " + placeName + latitude + longitude);
        // && binds tighter than ||, so this passes when placeName is non-empty, or when placeName
        // is valid and latitude non-empty, or when latitude is valid and longitude non-empty, or
        // when longitude is valid.
        if (!placeName.isEmpty() || Utils.isValid(placeName) &&
                !latitude.isEmpty() || Utils.isValid(latitude) &&
                !longitude.isEmpty() || Utils.isValid(longitude)) {
            String storedHistory = PreferenceStore.getString(getApplicationContext(), "history_data", "");
            // With nothing stored yet the new list holds only this entry; otherwise the stored
            // list is parsed and the entry is added at its end.
            if (storedHistory.equals("") || storedHistory.isEmpty()) {
                newhistory.add(new HistoryData(placeName, latitude, longitude));
            } else {
                newhistory = PreferenceStore.parseHistory(storedHistory);
                newhistory.add(new HistoryData(placeName, latitude, longitude));
            }
            PreferenceStore.storeHistory(getApplicationContext(), newhistory);
        }
    }

    /**
     * Shows the stored history list; when nothing is stored the adapter gets an empty list. The
     * item click handler relies on this adapter's order matching the stored order.
     */
    private void loadHistory() {
        ArrayList<HistoryData> oldhistory = new ArrayList<HistoryData>();
        String storedHistory = PreferenceStore.getString(getApplicationContext(), "history_data", "");
        if (!storedHistory.equals("") && !storedHistory.isEmpty()) {
            oldhistory = PreferenceStore.parseHistory(storedHistory);
        }
        HistoryAdapter adapter = new HistoryAdapter(getApplicationContext(), oldhistory);
        historyView.setAdapter(adapter);
    }

    /**
     * Shows a modal spinner with the given string resource. Repeated calls reuse one dialog and
     * only change its message.
     */
    public void showProgress(int textId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // Swallowing the back key together with setCancelable(false) means only hideProgress
            // can close the dialog.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        progressDialog.setMessage(getString(textId));
        progressDialog.show();
    }

    /**
     * Safe to call before showProgress was ever used, because it only dismisses an existing
     * dialog.
     */
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Started once per text change with the typed text as its only argument; the network call runs
     * in doInBackground and the result is handed on from onPostExecute on the main thread.
     */
    class AutocompleteTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] p1) {
            return fetchAutocomplete((String[]) p1);
        }

        @Override
        protected void onPostExecute(Object p1) {
            onAutocompleteResult((String) p1);
        }

        protected String fetchAutocomplete(String... place) {
            String data = "";

            String input = "";

            try {
                // URL-encodes the query, for example "new york" becomes "input=new+york". If
                // encoding failed, input would stay empty and the request would be sent without an
                // input parameter.
                input = "input=" + URLEncoder.encode(place[0], "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            try {
                data = fetchUrl("https://maps.googleapis.com/maps/api/place/autocomplete/json?" + input
                        + "&types=geocode&sensor=false&key=" + "YOUR_API_KEY");
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        /**
         * Keeps the raw response for the later dropdown click and then parses it on another
         * background task so JSON work stays off the main thread.
         */
        void onAutocompleteResult(String result) {
            super.onPostExecute(result);
            Log.e("TAG", "doInBackground: " + result);
            // Each keystroke overwrites this, so the stored JSON is whichever response arrived
            // last, not necessarily the one that built the list on screen.
            autocompleteResponse = result;

            parseTask = new ParseTask();

            // Invokes the "doInBackground()" method of the class ParseTask
            parseTask.execute(new String[]{result});

        }
    }

    /**
     * Parsing runs off the main thread. Any failure returns an empty list.
     */
    class ParseTask extends AsyncTask {
        /**
         * Holds the last parsed response object; it is only used inside parsePlaces.
         */
        JSONObject json;

        @Override
        protected Object doInBackground(Object[] p1) {
            return parsePlaces((String[]) p1);
        }

        @Override
        protected void onPostExecute(Object p1) {
            showPlaces((List<HashMap<String, String>>) p1);
        }

        // A method to parse the Google Places json data
        protected List<HashMap<String, String>> parsePlaces(String... place) {
            // Starts as an empty list, so an unparsable response (including the "" that fetchUrl
            // returns on failure) gives an empty dropdown rather than null.
            List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
            PlaceJSONParser placeParser = new PlaceJSONParser();

            try {
                // Start parsing the Google places in JSON format
                // The parsing is handled by methods of the PlaceJSONParser
                // class
                json = new JSONObject(place[0]);
                mapList = placeParser.parse(json);
                // Runs after mapList is assigned, so if the top-level object has no "place_id" the
                // JSONException is caught here and the already parsed list is still returned.
                Log.e("TAG", "doInBackground:" + json.getString("place_id").toString());
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
            return mapList;
        }

        protected void showPlaces(List<HashMap<String, String>> result) {
            // Each map's "description" value is shown in the single text view of the built-in
            // one-line layout; row positions follow the parsed list order.
            String[] from = {"description"};
            Log.e("TAG", "onPostExecute:placeid " + new String[]{"place_id"}.toString());
            int[] to = {android.R.id.text1};
            Log.e("TAG", "onPostExecute: " + from.toString());
            // Creating a SimpleAdapter for the AutoCompleteTextView
            SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), result, android.R.layout.simple_list_item_1, from, to);

            // Setting the adapter
            placesInput.setAdapter(adapter);
        }
    }

    /**
     * Turns a place id into coordinates, showing a blocking spinner meanwhile, and on success
     * starts TimeZoneTask, which finishes the activity.
     */
    class PlaceDetailsTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] p1) {
            return fetchPlaceDetails((String[]) p1);
        }

        @Override
        protected void onPostExecute(Object p1) {
            onPlaceDetails((String) p1);
        }

        @Override
        protected void onPreExecute() {
            showProgress(R.string.please_wait);
        }

        /**
         * Uses the FileOperation helper instead of fetchUrl; the place id is inserted into the URL
         * without encoding.
         */
        protected String fetchPlaceDetails(String... place) {
            fileOperation.UploadModuleInitializeGET("https://maps.googleapis.com/maps/api/place/details/json?placeid=" + place[0] +
                    "&key=YOUR_API_KEY");
            return fileOperation.finish();
        }

        /**
         * Hides the spinner on every path, including a parse or number-format failure caught
         * below, so the screen is never left blocked.
         */
        void onPlaceDetails(String result) {
            Log.e("TAG", "onPostExecute: " + result);
            try {
                PlaceInfoFromPlaceId placeInfo = new Gson().fromJson(result,
                        PlaceInfoFromPlaceId.class);

                // Only an "ok" status continues; any other status is shown to the user as a toast
                // and the activity stays open for another try.
                if (placeInfo.getStatus().equalsIgnoreCase("ok")) {
                    latitude = placeInfo.getResult().getGeometry().getLocation().getLat();
                    longitude = placeInfo.getResult().getGeometry().getLocation().getLng();
                    // The same values are parsed to double for MainActivity; if parsing throws,
                    // the string fields have already been updated but no time zone request is
                    // made.
                    MainActivity.latitude = Double.parseDouble(placeInfo.getResult().getGeometry().getLocation().getLat());
                    MainActivity.longitude = Double.parseDouble(placeInfo.getResult().getGeometry().getLocation().getLng());
                    Calendar calendar = Calendar.getInstance();
                    // Passes latitude, longitude and the current time in milliseconds as three
                    // string arguments, in the order fetchTimeZone reads them.
                    new TimeZoneTask().execute(new String[]{latitude, longitude, String.valueOf(calendar.getTimeInMillis())});
                } else {
                    Toast.makeText(context, " >> " + placeInfo.getStatus(), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            } catch (Exception e) {
                hideProgress();
                e.printStackTrace();
            }

        }
    }

    /**
     * Final step of the typed-search path: looks up the time zone for the chosen coordinates, then
     * saves the zone id and returns the result.
     */
    class TimeZoneTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] p1) {
            return fetchTimeZone((String[]) p1);
        }

        @Override
        protected void onPostExecute(Object p1) {
            onTimeZoneResult((String) p1);
        }

        protected String fetchTimeZone(String... place) {
            String data = "";
            // For example latitude "12.5", longitude "77.1" and timestamp "1000" give
            // "location=12.5,77.1&timestamp=1000" before the key parameter.
            String url = "https://maps.googleapis.com/maps/api/timezone/json?location=" + place[0].toString() + "," + place[1].toString() +
                    "&timestamp=" + place[2].toString() +
                    "&key=YOUR_API_KEY";
            try {
                data = fetchUrl(url);
                Log.println(Log.ASSERT, "tempdata", data);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        /**
         * Parses the response; an empty string from a failed fetch also throws JSONException here.
         */
        void onTimeZoneResult(String result) {
            super.onPostExecute(result);
            Log.e("TAG", "doInBackground: " + result);
            try {
                JSONObject timezoojsnobj = new JSONObject(result);
                // The zone id is stored in preferences under "timezooneid" before the result is
                // set, so it is saved even though the intent carries only coordinates.
                PreferenceStore.setString(context, "timezooneid", timezoojsnobj.getString("timeZoneId"));
                Log.e("TAG", "onPostExecute:timeZoneId " + timezoojsnobj.getString("timeZoneId"));
                Intent intent = new Intent();
                intent.putExtra("Latitude", latitude);
                intent.putExtra("Longitude", longitude);
                // The coordinates come from the fields set in onPlaceDetails, and placeName from
                // the dropdown click, so saveHistory below stores all three together.
                setResult(RESULT_OK, intent);
                saveHistory();
                // saveHistory runs before finish, so the entry is stored before the activity
                // finishes. If the response has no timeZoneId, the JSONException skips all of this
                // and the activity stays open.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the return from the settings screen launched by showGpsDialog; request code 101 is
     * only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("Location", " >> requestCode " + requestCode + " >> " + resultCode);
        if (requestCode == 101) {
            Log.e("Location", " >> >>>requestCode " + requestCode + " >> " + resultCode);
        }
        // Re-checking after the settings screen closes means the dialog appears again if GPS is
        // still off.
        if (requestCode == 589) {
            detectLocation();
        }
    }

    /**
     * Reads the current device position when the GPS provider is on and spreads it to preferences,
     * MainActivity's statics and the CSV file; otherwise it asks to open settings. A new
     * GpsTracker is built on each call.
     */
    public void detectLocation() {
        // create class object
        gpsTracker = new GpsTracker(Location.this);
        LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked; network location being on is not enough to skip the
        // dialog.
        if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            double mylat = gpsTracker.getLatitude();
            double mylong = gpsTracker.getLongitude();
            // These preference values are what the map centres on once it is ready, so this call
            // must run before the map callback reads them.
            PreferenceStore.setString(getApplicationContext(), "latitude", mylat + "");
            MainActivity.latitude = mylat;
            MainActivity.longitude = mylong;
            PreferenceStore.setString(getApplicationContext(), "longitude", mylong + "");
            Log.e("latlong", mylat + "" + mylong);
            saveCoordinates(mylat + "", mylong + "");
        } else {
            showGpsDialog(Location.this);
        }
    }

    /**
     * Every exit through back, including the done action, reports RESULT_OK without data. A picked
     * place finishes directly, so its result keeps the coordinates.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Wires up the screen: reads extras, checks connectivity, detects the device position, sets up
     * the map when online, loads history and attaches the history, text and dropdown listeners.
     * Without a connection the map is skipped but history and search listeners are still attached.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setupToolbar();
        context = this;
        fileOperation = new FileOperation(context);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The cast assumes the extra is an ArrayList of HistoryData; when the bundle lacks the
            // key this becomes null, and the size call below would then throw while connected.
            history = (ArrayList<HistoryData>) bundle.getSerializable("getUsers");
        }
        connectionDetector = new ConnectionDetector(getApplicationContext());
        connected = connectionDetector.isConnectingToInternet();
        placesInput = (CustomAutoCompleteTextView) findViewById(R.id.atv_places);
        historyView = (ListView) findViewById(R.id.list_history);

        // Runs before the map setup so the stored coordinates it writes are ready when the map
        // reads them.
        detectLocation();
        if (connected) {
            Log.e("Location", "onCreate: " + history.size() + history.toString());
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            Handler handler = new Handler();
            // The map request is posted with a 100 ms delay rather than made directly, and
            // onMapReady then runs on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(final GoogleMap googleMap) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            // The permission request does not wait for the user's answer;
                            // setMyLocationEnabled on the next line runs at once.
                            requestLocationPermission();
                            googleMap.setMyLocationEnabled(true);
                            googleMap.setTrafficEnabled(true);
                            googleMap.setIndoorEnabled(true);
                            googleMap.setBuildingsEnabled(true);
                            googleMap.getUiSettings().setZoomControlsEnabled(true);
                            geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

                            // Falls back to fixed default coordinates when no position has been
                            // stored yet; an unparsable stored string would throw
                            // NumberFormatException here.
                            double timelat = Double.parseDouble(PreferenceStore.getString(getApplicationContext(), "latitude", "-33.85704"));
                            double timelong = Double.parseDouble(PreferenceStore.getString(getApplicationContext(), "longitude", "151.21522"));
                            Log.i("TAG", "showCartLocationDialog: " + timelat + " >>> " + timelong);
                            // Updates the location and zoom of the MapView
                            googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(timelat, timelong)));
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(timelat, timelong), 10));
                            LatLng latLng = new LatLng(timelat, timelong);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);

                            try {
                                // Reverse geocoding asks for at most one address and runs on the
                                // main thread inside this callback; an IOException only skips the
                                // toolbar text, and the marker is still added.
                                List<Address> addressList = geocoder.getFromLocation(
                                        timelat, timelong, 1);
                                if (addressList.size() > 0) {

                                    String locality = addressList.get(0).getLocality();
                                    String state = addressList.get(0).getAdminArea();
                                    String country = addressList.get(0).getCountryName();
                                    String localityPart, statePart;
                                    // Empty parts are dropped with their separators: locality
                                    // "Springfield", state "Ohio" and country "USA" give
                                    // "Springfield, Ohio, USA", while a missing locality gives
                                    // "Ohio, USA".
                                    if (locality != null && !locality.isEmpty()) {
                                        localityPart = locality + ", ";
                                    } else
                                        localityPart = "";

                                    if (state != null && !state.isEmpty())
                                        statePart = state + ", ";
                                    else
                                        statePart = "";


                                    locationText.setText(localityPart + statePart + country);
                                    // placeName keeps the trailing ", " of the locality part, so a
                                    // history entry saved from here ends with that separator.
                                    placeName = localityPart;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            googleMap.addMarker(markerOptions);
                            // Each tap replaces the selection with the tapped point: one marker,
                            // updated texts and new coordinates. It does not finish the activity;
                            // the user leaves through back or the done action.
                            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                                @Override
                                public void onMapClick(LatLng latlng) {
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(latlng);
                                    // Clearing first removes the previous marker, so only one
                                    // marker is ever on the map after a tap.
                                    googleMap.clear();
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
                                    List<Address> addresses;
                                    try {
                                        addresses = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 1);
                                        Log.e("Location", "onMapClick: " + addresses);
                                        if (addresses.size() > 0) {

                                            String localityPart, statePart;
                                            String mylocality = addresses.get(0).getLocality();
                                            String mystate = addresses.get(0).getAdminArea();
                                            String country = addresses.get(0).getCountryName();
                                            if (mylocality != null && !mylocality.isEmpty())
                                                localityPart = mylocality + ", ";
                                            else {
                                                localityPart = "";
                                                // placeName is only cleared when locality is
                                                // missing; otherwise it keeps its previous value,
                                                // because this branch never assigns the new locality
                                                // to it.
                                                placeName = "";
                                            }
                                            if (mystate != null && !mystate.isEmpty())
                                                statePart = mystate + ", ";
                                            else
                                                statePart = "";

                                            locationText.setText(localityPart + statePart + country);
                                            placesInput.setText(localityPart + statePart + country);

                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        placeName = "";
                                        Log.e("Location", "onMapClick.....: " + e);
                                    }
                                    googleMap.addMarker(markerOptions);
                                    // The coordinates are set even when geocoding failed, so a tap
                                    // always changes the chosen point.
                                    MainActivity.latitude = latlng.latitude;
                                    MainActivity.longitude = latlng.longitude;
                                    latitude = String.valueOf(latlng.latitude);
                                    longitude = String.valueOf(latlng.longitude);
                                    Log.e("Location", "onMapClick:>> " + latlng.latitude + " >> " + latlng.longitude);
                                }
                            });
                        }
                    });
                }
            }, 100);
        } else {
            Toast.makeText(getApplicationContext(), "Not Connected", Toast.LENGTH_SHORT).show();
        }
        loadHistory();
        // Re-reads the stored history instead of using the adapter, taking the entry at the same
        // index, so this relies on the list not having changed since loadHistory. A valid entry
        // finishes at once with its coordinates.
        historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ArrayList<HistoryData> oldhistory = new ArrayList<HistoryData>();
                String storedHistory = PreferenceStore.getString(getApplicationContext(), "history_data", "");
                if (!storedHistory.equals("") && !storedHistory.isEmpty()) {
                    oldhistory = PreferenceStore.parseHistory(storedHistory);
                }
                // Both coordinates must pass Utils.isValid before Double.parseDouble is tried;
                // otherwise the user gets a toast and stays here.
                if (Utils.isValid(oldhistory.get(i).cityLat) && Utils.isValid(oldhistory.get(i).cityLog)) {
                    latitude = oldhistory.get(i).cityLat;
                    longitude = oldhistory.get(i).cityLog;
                    MainActivity.latitude = Double.parseDouble(oldhistory.get(i).cityLat);
                    MainActivity.longitude = Double.parseDouble(oldhistory.get(i).cityLog);
                    Intent intent = new Intent();
                    intent.putExtra("Latitude", latitude);
                    intent.putExtra("Longitude", longitude);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Not a valid data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A threshold of 1 lets the dropdown appear after the first typed character.
        placesInput.setThreshold(1);
        placesInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh task is needed each time because an AsyncTask can only run once; earlier
                // tasks are not cancelled, so their responses can arrive in any order.
                autocompleteTask = new AutocompleteTask();
                autocompleteTask.execute(new String[]{s.toString()});
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting the item click listener for the AutoCompleteTextView
        placesInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getItemAtPosition(position).toString();
                Log.e("TAG", "onItemClick:--------- " + autocompleteResponse);
                // Re-parses the stored raw response with Gson and uses the clicked row position as
                // the prediction index, which matches only when that response is the one that
                // built the list.
                PlacesResponse userResponse = new Gson().fromJson(autocompleteResponse, PlacesResponse.class);
                // The full description becomes placeName, so history entries from typed search
                // hold the complete text shown in the dropdown.
                placeName = userResponse.getPredictions().get(position).getDescription();
                Log.e("TAG", "onItemClick: " + userResponse.getPredictions().get(position).getPlaceId());
                // Hands only the place id on; the coordinates come from the details lookup.
                new PlaceDetailsTask().execute(new String[]{userResponse.getPredictions().get(position).getPlaceId()});
            }
        });
        Log.e("newactvitiy", "newactivityl" + new Random().nextInt(3));
    }

    /**
     * Adds the done action that onOptionsItemSelected routes to onBackPressed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    /**
     * Removes the map fragment before the activity is destroyed. Any exception here is ignored so
     * that super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
        try {
            SupportMapFragment f = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(f);
            ft.commit();
        } catch (Exception e) {

        }

        super.onDestroy();
    }

    /**
     * Home finishes without calling setResult here, while done goes through onBackPressed and so
     * sets RESULT_OK first; both then fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_done) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
