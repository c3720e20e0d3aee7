/*
 * Shows current weather for the coordinates held in MainActivity, lets the user open the other
 * weather screens, and posts an ongoing weather notification. When the view is created it binds
 * views, checks connectivity and, if online, runs WeatherTask. WeatherTask fetches the weather in
 * the background through FileOperation, then on the UI thread parses it with Gson, stores it in
 * PreferenceStore and fills the screen. That handler also starts TimeZoneTask, which saves a time
 * zone id under "timezooneid" for formatting the date. currentTemp, maxTemp and minTemp are shared
 * by the screen text and the notification, and the static isCelsius picks the unit for both.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.ConnectionDetector;
import lorlevik.weather.horoscope.ex.FileOperation;
import lorlevik.weather.horoscope.ex.SingleWeatherModel;
import lorlevik.weather.horoscope.ui.activityes.Location;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import lorlevik.weather.horoscope.ui.fragments.Daily_Temp;
import lorlevik.weather.horoscope.ui.fragments.Horoscope_Class;
import lorlevik.weather.horoscope.ui.fragments.Hour_Temp;
import lorlevik.weather.horoscope.ui.fragments.Radar_Class;
import lorlevik.weather.horoscope.ui.fragments.Setting_Class;
import lorlevik.weather.horoscope.ui.fragments.Sunrise_Sunset;
import lorlevik.weather.horoscope.ui.fragments.Wind_Class;
import lorlevik.weather.horoscope.wegets.CustomTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    ConnectionDetector connectionDetector;
    /**
     * Set once in bindViews and decides whether WeatherTask is started at all.
     */
    Boolean connected = false;
    /**
     * Null until showLoading first runs, which is why dismissLoading checks it.
     */
    LoadingDialog loadingDialog;
    private FileOperation fileOperation;
    CustomTextView weatherTypeText;
    ImageView editLocationButton;
    ImageView dailyTempButton;
    ImageView hourlyTempButton;
    ImageView windButton;
    ImageView sunriseSunsetButton;
    ImageView radarButton;
    ImageView horoscopeButton;
    ImageView settingButton;
    CustomTextView dateText;
    Context context;
    CustomTextView currentTemperatureText;
    ImageView weatherIcon;
    /**
     * Only assigned and used by the branch of showWeatherNotification for SDK levels below 11.
     */
    NotificationCompat.Builder notificationBuilder;
    /**
     * Raw temperatures as the weather response gives them, converted only when displayed. The "0"
     * defaults stand until a response with code "200" arrives.
     */
    String currentTemp = "0";
    String maxTemp = "0";
    String minTemp = "0";
    /**
     * Static, so the chosen unit is shared by every instance and read by both
     * updateTemperatureText and showWeatherNotification.
     */
    public static boolean isCelsius = true;

    /**
     * Replaced by a new instance on every loadAd call, so a listener set on an earlier instance
     * does not carry over.
     */
    InterstitialAd adManager;

    /**
     * Order matters: loadAd runs before bindViews because the click handlers call
     * adManager.isLoaded(). fileOperation is built before bindViews because bindViews may start
     * WeatherTask, which uses it in the background.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        loadAd();
        fileOperation = new FileOperation(getActivity());
        setHasOptionsMenu(true);
        bindViews(view);
        return view;
    }

    /**
     * Besides looking up views and wiring clicks, this starts the first weather load, so it must
     * run after fileOperation exists.
     */
    private void bindViews(View view) {
        weatherTypeText = (CustomTextView) view.findViewById(R.id.tv_weather_type);
        editLocationButton = (ImageView) view.findViewById(R.id.edit_location);
        dailyTempButton = (ImageView) view.findViewById(R.id.daily_temp);
        hourlyTempButton = (ImageView) view.findViewById(R.id.hourly_temp);
        windButton = (ImageView) view.findViewById(R.id.ica_wind);
        sunriseSunsetButton = (ImageView) view.findViewById(R.id.ica_sunrise_sunset);
        radarButton = (ImageView) view.findViewById(R.id.ica_radar);
        horoscopeButton = (ImageView) view.findViewById(R.id.ica_horoscope);
        settingButton = (ImageView) view.findViewById(R.id.ica_setting);
        dateText = (CustomTextView) view.findViewById(R.id.tv_date);
        currentTemperatureText = (CustomTextView) view.findViewById(R.id.current_temperature);
        weatherIcon = (ImageView) view.findViewById(R.id.iv_weathericon);
        // Connectivity is checked only here, when the view is built; going online later does not
        // trigger a load.
        connectionDetector = new ConnectionDetector(getActivity());
        connected = connectionDetector.isConnectingToInternet();
        if (connected) {
            // Passing a String[] makes it the varargs array itself, so doInBackground can cast its
            // Object[] to String[].
            new WeatherTask().execute(new String[0]);
        } else
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();

        // Some screens show a loaded interstitial first and open once it is closed
        editLocationButton.setOnClickListener(view1 -> {
            if (adManager.isLoaded()) {
                // The listener is set before show() runs. loadAd inside it swaps in a fresh
                // adManager, so the next click does not reuse this one.
                adManager.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadAd();
                        Intent intnt = new Intent(getContext(), Location.class);
                        getContext().startActivity(intnt);
                    }
                });
                adManager.show();
            } else {
                Intent intnt = new Intent(getContext(), Location.class);
                getContext().startActivity(intnt);
            }
        });

        // Daily, hourly, radar and horoscope screens open directly, with no interstitial.
        dailyTempButton.setOnClickListener(v -> {
            Intent intnt = new Intent(getContext(), Daily_Temp.class);
            getContext().startActivity(intnt);
        });
        hourlyTempButton.setOnClickListener(v -> {

            Intent intnt = new Intent(getContext(), Hour_Temp.class);
            getContext().startActivity(intnt);

        });
        // Same pattern as the location button: show a loaded ad and navigate after it closes, else
        // navigate at once.
        windButton.setOnClickListener(view1 -> {

            if (adManager.isLoaded()) {
                adManager.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadAd();
                        Intent intnt = new Intent(getContext(), Wind_Class.class);
                        getContext().startActivity(intnt);
                    }
                });
                adManager.show();
            } else {
                Intent intnt = new Intent(getContext(), Wind_Class.class);
                getContext().startActivity(intnt);
            }
        });
        sunriseSunsetButton.setOnClickListener(view1 -> {

            if (adManager.isLoaded()) {
                adManager.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadAd();
                        Intent intnt = new Intent(getContext(), Sunrise_Sunset.class);
                        getContext().startActivity(intnt);
                    }
                });
                adManager.show();
            } else {
                Intent intnt = new Intent(getContext(), Sunrise_Sunset.class);
                getContext().startActivity(intnt);
            }
        });
        radarButton.setOnClickListener(v -> {

            Intent intnt = new Intent(getContext(), Radar_Class.class);
            getContext().startActivity(intnt);
        });
        horoscopeButton.setOnClickListener(v -> {

            Intent intnt = new Intent(getContext(), Horoscope_Class.class);
            getContext().startActivity(intnt);
        });
        // Unlike the other buttons, settings also finishes the hosting activity, in both the ad
        // and the no-ad branch.
        settingButton.setOnClickListener(view1 -> {

            if (adManager.isLoaded()) {
                adManager.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadAd();
                        Intent intnt = new Intent(getContext(), Setting_Class.class);
                        getContext().startActivity(intnt);
                        getActivity().finish();
                    }
                });
                adManager.show();
            } else {
                Intent intnt = new Intent(getContext(), Setting_Class.class);
                getContext().startActivity(intnt);
                getActivity().finish();
            }
        });
    }

    /**
     * Builds a fresh interstitial and starts loading it. isLoaded() stays false until loading
     * completes, so clicks before then navigate without an ad.
     */
    private void loadAd() {
        adManager = new InterstitialAd(getContext());
        adManager.setAdUnitId(getString(R.string.admob_full));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7C148131BCF3CD5622929C350DC49AFA").build();
        adManager.loadAd(adRequest);
    }

    /**
     * Reads only currentTemp, so callers must set it first, as handleWeatherResult does.
     * intValue() turns the converted value into a whole number for display.
     */
    private void updateTemperatureText() {
        if (isCelsius) {

            // Logged at ASSERT level so it shows regardless of the log filter.
            Log.println(Log.ASSERT, "current_temperctype", TemperatureConverter.toCelsius(currentTemp).intValue() + "°C");

            currentTemperatureText.setText(TemperatureConverter.toCelsius(currentTemp).intValue() + "°C");
        } else {

            Log.println(Log.ASSERT, "current_temperelse", TemperatureConverter.toFahrenheit(currentTemp).intValue() + "°F");

            currentTemperatureText.setText(TemperatureConverter.toFahrenheit(currentTemp).intValue() + "°F");
        }
    }

    /**
     * Looks up a drawable by name at runtime, e.g. icon id "10d" resolves "lg_10d". getIdentifier
     * returns 0 when no such drawable exists, and then bg_01d is used instead.
     * setBackground(Drawable) needs API 16, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setWeatherIcon(Context c, String id, ImageView imageView) {
        int weatherId = c.getResources().getIdentifier("lg_" + id, "drawable", c.getPackageName());
        if (weatherId == 0) {
            imageView.setBackgroundResource(R.drawable.bg_01d);
        } else {

            Drawable drawable = c.getResources().getDrawable(weatherId);
            imageView.setBackground(drawable);
        }
    }

    /**
     * Same name lookup as setWeatherIcon but without a fallback, so an unknown id returns 0.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getWeatherIconResId(Context c, String id) {
        return c.getResources().getIdentifier("lg_" + id, "drawable", c.getPackageName());
    }


    /**
     * onCreateView runs before onResume, so adManager is already non-null here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new ad is built only when isLoaded() reports false. Otherwise the existing one is
        // kept.
        if (!adManager.isLoaded()) {
            loadAd();
        }
    }

    /**
     * Raw AsyncTask, so the typed helper methods are reached through casts in doInBackground and
     * onPostExecute.
     */
    class WeatherTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            showLoading(12);
        }

        /**
         * Runs on the background thread. The URL is built from MainActivity's static latitude and
         * longitude at the time the task runs.
         */
        protected String fetchWeather(String... args) {
            String url = "http://api.openweathermap.org/data/2.5/weather?lat=" + MainActivity.latitude + "&lon=" + MainActivity.longitude + "&cnt=10&appid=YOUR_OPENWEATHERMAP_APP_ID";
            fileOperation.UploadModuleInitializeGET(url);
            return fileOperation.finish();
        }

        /**
         * Runs on the UI thread. Any exception, such as a null or malformed response, missing
         * fields or an empty weather list, lands in the catch block, and the loading dialog is
         * dismissed on every path.
         */
        protected void handleWeatherResult(String result) {
            Log.e("TAG", "onPostExecute: " + result);
            try {
                SingleWeatherModel weather = new Gson().fromJson(result, SingleWeatherModel.class);
                // The response code is compared as a string; anything other than "200" only shows
                // a toast with that code.
                if (weather.getCod().equalsIgnoreCase("200")) {
                    PreferenceStore.setString(getActivity(), "cureent_weather_json", result);
                    // The temperature fields are assigned before updateTemperatureText and
                    // showWeatherNotification, which both read them.
                    currentTemp = weather.getMain().getTemp();

                    Log.println(Log.ASSERT, "temptime", weather.getMain().getTemp());


                    maxTemp = weather.getMain().getTemp_max();
                    minTemp = weather.getMain().getTemp_min();
                    // Starts the time zone lookup with latitude, longitude and the response
                    // timestamp as its three arguments. Its result arrives only after this method
                    // returns, because both run on the UI thread.
                    new TimeZoneTask().execute(new String[]{weather.getCoord().getLat(), weather.getCoord().getLon(), weather.getDt()});
                    updateTemperatureText();
                    setWeatherIcon(context, weather.getWeather().get(0).getIcon(), weatherIcon);
                    // Notifications default to on when the "isNotification" preference has never
                    // been stored.
                    if (PreferenceStore.getBoolean(getActivity(), "isNotification", true)) {
                        showWeatherNotification(getActivity(), weather);
                    }
                    weatherTypeText.setText(TextFormatter.capitalize(weather.getWeather().get(0).getDescription()));
                    // Updates static state in MainActivity so other screens see the city name and
                    // the title reflects it.
                    MainActivity.cityName = weather.getName();
                    MainActivity.titleView.setText(getString(R.string.app_name) + " - " + weather.getName());
                    // dt is in seconds and DateFormatter receives milliseconds, e.g. dt 1000
                    // becomes 1000000.
                    long time = Long.parseLong(weather.getDt());
                    // The zone id read here was saved by an earlier TimeZoneTask run, because the
                    // one just started cannot finish before this line. With no stored id, the
                    // default "" is passed.
                    dateText.setText(DateFormatter.format(time * 1000, "dd MMM, yyyy", PreferenceStore.getString(context, "timezooneid", "")));
                    Log.e("TAG", "onPostExecute:====" + weather.getWeather().get(0).getIcon());
                } else {
                    Toast.makeText(context, " >> " + weather.getCod(), Toast.LENGTH_SHORT).show();
                }
                dismissLoading();
            } catch (Exception e) {
                dismissLoading();
                e.printStackTrace();
            }
        }

        /**
         * The execute argument was a String[], so this cast succeeds.
         */
        @Override
        protected Object doInBackground(Object[] values) {
            return this.fetchWeather((String[]) values);
        }

        /**
         * Called on the UI thread with the string fetchWeather returned.
         */
        @Override
        protected void onPostExecute(Object o) {
            this.handleWeatherResult((String) o);
        }

    }

    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Each call creates and shows a new dialog and keeps only the latest in loadingDialog.
     */
    public void showLoading(int typeLoading) {
        loadingDialog = LoadingDialog.create(getActivity(), "Please Wait...", true, false, null);
        loadingDialog.show();
    }

    /**
     * Both branches post under id 1111, so each new call replaces the previous notification
     * instead of adding one. An empty weather list throws IndexOutOfBoundsException, which is
     * caught so no notification is posted.
     */
    public void showWeatherNotification(Context context, SingleWeatherModel weather) {
        try {
            if (Build.VERSION.SDK_INT < 11) {
                // Plain ongoing notification with title and description. The task stack gives
                // MainActivity its declared parent stack when tapped.
                notificationBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_notification).setContentTitle(TextFormatter.capitalize(weather.getName())).setContentText(TextFormatter.capitalize(weather.getWeather().get(0).getDescription())).setOngoing(true);
                Intent intent = new Intent(context, MainActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(intent);
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(1111, notificationBuilder.build());
            } else {
                // The custom layout is attached after build() by assigning contentView, and its
                // texts are then filled in directly.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                remoteViews.setImageViewResource(R.id.iv_weathericon, getWeatherIconResId(getActivity(), weather.getWeather().get(0).getIcon()));
                Intent intent = new Intent(context, MainActivity.class);
                // Opening from the notification starts MainActivity in a new task and clears any
                // existing one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
                String temp;
                String cels;
                if (isCelsius) {
                    temp = TemperatureConverter.toCelsius(currentTemp).intValue() + "°C";
                    // With max 25 and min 18 after conversion, the line reads "25Max   18Min".
                    cels = TemperatureConverter.toCelsius(maxTemp).intValue() + "Max   " + TemperatureConverter.toCelsius(minTemp).intValue() + "Min";
                } else {
                    temp = TemperatureConverter.toFahrenheit(currentTemp).intValue() + "°F";
                    cels = TemperatureConverter.toFahrenheit(maxTemp).intValue() + "Max   " + TemperatureConverter.toFahrenheit(minTemp).intValue() + "Min";
                }
                Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_notification).setContentTitle(TextFormatter.capitalize(weather.getName())).setContentText(temp + " " + cels).setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pIntent).build();
                notification.contentView = remoteViews;
                notification.contentView.setTextViewText(R.id.tv_weather, temp);
                notification.contentView.setTextViewText(R.id.tv_weatherminmax, cels);
                notification.contentView.setTextViewText(R.id.tv_city_name, weather.getName());
                notification.contentView.setTextViewText(R.id.tv_weather_type, TextFormatter.capitalize(weather.getWeather().get(0).getDescription()));
                // Marks the notification ongoing, matching setOngoing(true) in the other branch.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                notificationmanager.notify(1111, notification);
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Looks up the time zone id for a location and timestamp and stores it in PreferenceStore for
     * later date formatting.
     */
    class TimeZoneTask extends AsyncTask {
        /**
         * Reads the whole body, joining lines without separators. Exceptions while connecting or
         * reading are logged and the result stays "". The finally block closes the stream and
         * disconnects, and that close can still throw IOException.
         */
        private String readUrl(String strUrl) throws IOException {
            String data = "";
            InputStream iStream = null;
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(strUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                iStream = urlConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                data = sb.toString();
                br.close();
            } catch (Exception e) {
                Log.e("Exception while", e.toString());
            } finally {
                if (iStream != null) iStream.close();
                if (urlConnection != null) urlConnection.disconnect();
            }
            return data;
        }

        /**
         * The caller passes a String[] of three values, so the cast succeeds.
         */
        @Override
        protected Object doInBackground(Object[] values) {
            return this.fetchTimeZone((String[]) values);
        }

        @Override
        protected void onPostExecute(Object o) {
            this.handleTimeZoneResult((String) o);
        }

        /**
         * Expects args to hold latitude, longitude and timestamp in that order; fewer than three
         * throws ArrayIndexOutOfBoundsException. A failed read returns "".
         */
        protected String fetchTimeZone(String... args) {

            String data = "";
            String timezoone = "https://maps.googleapis.com/maps/api/timezone/json?location=" + args[0].toString() + "," + args[1].toString() + "&timestamp=" + args[2].toString() + "&key=YOUR_GOOGLE_MAPS_API_KEY";

            // The API key is left out of the log
            Log.e("TAG", "doInBackground: " + timezoone.substring(0, timezoone.indexOf("&key=")));

            try {
                data = readUrl(timezoone);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        /**
         * Any status other than "ZERO_RESULTS" tries to save timeZoneId. A missing key or a body
         * that is not JSON raises JSONException, which is printed, and the stored id stays
         * unchanged.
         */
        protected void handleTimeZoneResult(String str) {
            super.onPostExecute(str);
            Log.e("TAG", "doInBackground: " + str);
            try {
                JSONObject jsonObj = new JSONObject(str);
                if (!(jsonObj.getString("status").equalsIgnoreCase("ZERO_RESULTS"))) {
                    PreferenceStore.setString(context, "timezooneid", jsonObj.getString("timeZoneId"));
                    Log.e("TAG", "onPostExecute:timeZoneId " + jsonObj.getString("timeZoneId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
