/*
 * Shows sunrise, sunset and the current time for MainActivity's coordinates, with a half pie chart
 * that splits daylight into an elapsed part and a remaining part. When connected, onCreateView
 * configures the chart, registers a one-shot layout listener that positions the spacer and time
 * views from the chart's measured height, and starts WeatherTask; offline it only shows a toast.
 * WeatherTask fetches current weather through FileOperation in the background, then on the UI
 * thread parses it with Gson. It caches the JSON under "cureent_weather_json", the key
 * SettingsFragment reads, and fills the texts and the chart. A progress dialog is shown before the
 * request and dismissed on both the success path and the failure path.
 */
package unnamed;

import android.app.Fragment;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.Toast;

import com.google.gson.Gson;
import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.ConnectionDetector;
import lorlevik.weather.horoscope.ex.FileOperation;
import lorlevik.weather.horoscope.ex.SingleWeatherModel;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import lorlevik.weather.horoscope.wegets.CustomTextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class SunriseSunsetFragment extends Fragment {
    Boolean isConnected = false;
    private PieChart sunChart;
    ConnectionDetector connectionDetector;
    CustomTextView sunriseText, sunsetText, currentTimeText;
    LoadingDialog progressDialog;
    FileOperation fileOperation;
    View spacerView;
    /**
     * chartHeight stays 0 until the layout listener measures the chart.
     */
    int chartHeight = 0, pendingCount = 0;

    String currentTemp = "0", maxTemp = "0", minTemp = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sunrise_sunset, container, false);
        fileOperation = new FileOperation(getActivity());
        sunChart = (PieChart) rootView.findViewById(R.id.chart1);
        spacerView = rootView.findViewById(R.id.view2);
        currentTimeText = (CustomTextView) rootView.findViewById(R.id.tv_currenttime);
        TextClock digitalClock = (TextClock) rootView.findViewById(R.id.digitalClock1);
        sunriseText = (CustomTextView) rootView.findViewById(R.id.tv_sunrise);
        sunsetText = (CustomTextView) rootView.findViewById(R.id.tv_sunset);
        connectionDetector = new ConnectionDetector(getActivity());
        // The connection is checked once at view creation; offline, nothing is configured or
        // fetched.
        isConnected = connectionDetector.isConnectingToInternet();
        if (isConnected) {
            sunChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so it runs only once; the margin changes in
                    // updateChartLayout would otherwise cause more layout passes and more calls.
                    sunChart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    chartHeight = sunChart.getMeasuredHeight();
                    updateChartLayout();
                }
            });
            // TextClock is available from API 17, so older devices show the plain text view, which
            // onPostExecute fills with a single formatted time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                currentTimeText.setVisibility(View.GONE);
                digitalClock.setVisibility(View.VISIBLE);
            } else {
                currentTimeText.setVisibility(View.VISIBLE);
                digitalClock.setVisibility(View.GONE);
            }
            sunChart.setUsePercentValues(true);

            sunChart.getDescription().setEnabled(false);
            sunChart.setDrawHoleEnabled(false);
            sunChart.setHoleColor(Color.WHITE);
            sunChart.setTransparentCircleColor(Color.WHITE);
            sunChart.setHoleRadius(0);
            sunChart.setDrawCenterText(false);
            sunChart.setRotationEnabled(false);
            sunChart.setHighlightPerTapEnabled(false);

            sunChart.setMaxAngle(180f); // HALF CHART
            // Rotating by 180 degrees starts the half chart at the left, so the arc spans the
            // upper half.
            sunChart.setRotationAngle(180f);


            // The fetch is asynchronous, so the chart animation and styling below apply before any
            // data arrives.
            new WeatherTask().execute();
            sunChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            sunChart.getLegend().setEnabled(false);
            sunChart.setEntryLabelTextSize(12f);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void updateChartLayout() {

        // Only windowHeight feeds the values below it; the margins use the measured chartHeight.
        int windowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int parentHeight = windowHeight / 4;
        int childHeight = (int) (windowHeight * 0.65);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sunChart.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        sunChart.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) sunChart.getLayoutParams();

        RelativeLayout.LayoutParams spacerParams = (RelativeLayout.LayoutParams) spacerView.getLayoutParams();
        // The spacer starts half a chart height down, e.g. 200 px for a 400 px chart, and the time
        // text is 400 / 8 = 50 px down.
        spacerParams.setMargins(0, chartHeight / 2, 0, 0);
        spacerView.setLayoutParams(spacerParams);

        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) currentTimeText.getLayoutParams();
        timeParams.setMargins(0, chartHeight / 8, 0, 0);
        currentTimeText.setLayoutParams(timeParams);

    }

    class WeatherTask extends AsyncTask<Object, Object, String> {
        @Override
        protected String doInBackground(Object... arg0) {
            // Runs off the UI thread; the request is built from the static latitude and longitude
            // held on MainActivity.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/weather?lat=" + MainActivity.latitude + "&lon=" + MainActivity.longitude + "&cnt=10&appid=YOUR_OPENWEATHERMAP_APP_ID");
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String content) {
            Log.e("TAG", "onPostExecute: " + content);
            try {
                // A null or unparseable response makes getCod throw, and the catch below still
                // hides the progress dialog.
                SingleWeatherModel todayWeather = new Gson().fromJson(content, SingleWeatherModel.class);
                if (todayWeather.getCod().equalsIgnoreCase("200")) {
                    PreferenceStore.setString(getActivity(), "cureent_weather_json", content);
                    // The API gives Unix seconds, so they are multiplied by 1000 to get
                    // milliseconds for formatting and subtraction.
                    long sunset = todayWeather.getSys().getSunset() * 1000L;
                    long sunrise = todayWeather.getSys().getSunrise() * 1000L;

                    // Java's TimeZone maps an empty or unknown id to GMT, so times show in GMT
                    // until a zone id has been stored.
                    String tzId = PreferenceStore.getString(getActivity(), "timezooneid", "");

                    sunriseText.setText("Sunrise\n" + DateFormatter.format(sunrise, "hh:mm aa", tzId));
                    sunsetText.setText("Sunset\n" + DateFormatter.format(sunset, "hh:mm aa", tzId));


                    Calendar cal = Calendar.getInstance();
                    cal.setTimeZone(TimeZone.getTimeZone(tzId));
                    // A Calendar's millis are an absolute instant; the zone set above only affects
                    // the formatter, so this equals the current time.
                    long timeInMillis = cal.getTimeInMillis();
                    SimpleDateFormat currentDateFormat = new SimpleDateFormat("hh:mm aa");
                    currentDateFormat.setTimeZone(TimeZone.getTimeZone(tzId));
                    currentTimeText.setText(currentDateFormat.format(timeInMillis));
                    // The distance is 0 once now is past sunset.
                    long riseTimeDiff = Math.max(0, sunset - timeInMillis);

                    // distance from now to sunset as a percentage of the day length
                    long totalDayTime = sunset - sunrise;
                    // Example: sunrise at 06:00, sunset at 18:00 and now 15:00 gives 3 h / 12 h,
                    // so diff = 25 and the slices are 75 and 25. Before sunrise diff stays 100. If
                    // sunset equals sunrise, the division throws and the catch below handles it.
                    long diff = Math.min(100L, riseTimeDiff * 100L / totalDayTime);
                    ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

                    // The first slice is the share of daylight already elapsed and the second is
                    // what remains, using map1 and map2 colors in that order.
                    yVals1.add(new PieEntry((float) (100.0 - diff)));
                    yVals1.add(new PieEntry((float) (diff)));

                    PieDataSet dataSet = new PieDataSet(yVals1, "");
                    dataSet.setColors(new int[] {getResources().getColor(R.color.map1),
                            getResources().getColor(R.color.map2)});

                    PieData data = new PieData(dataSet);
                    data.setValueFormatter(new PercentFormatter());
                    // A text size of 0 hides the percentage labels on the slices.
                    data.setValueTextSize(0f);
                    sunChart.setData(data);
                    sunChart.invalidate();
                } else {
                    // A non-200 response shows its cod as a toast and leaves the chart and texts
                    // empty.
                    Toast.makeText(getActivity(), "" + todayWeather.getCod(), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            } catch (Exception e) {
                hideProgress();
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            // Shows the dialog on the UI thread before doInBackground starts.
            showProgress(12);
        }

    }

    public void hideProgress() {
        // The null check covers calls made before showProgress has ever run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(int pending) {
        // A new dialog is created each call and the field keeps only the latest one, which is the
        // one hideProgress dismisses.
        progressDialog = LoadingDialog.create(getActivity(),
                "Please Wait...", true, false, null);
        progressDialog.show();
    }
}
