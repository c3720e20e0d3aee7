/*
 * Robolectric tests of the forecast, sunrise and horoscope screens, each opened at a fixed
 * position with answers arriving through StandIn. The tests wait until a list has an adapter, then
 * lay it out with populateItems so rows can be read with getChildAt. Expected values are read back
 * from the cached weather JSON or checked against patterns, because the times in the answers
 * follow the clock.
 */
package lorlevik.weather.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import lorlevik.weather.horoscope.ex.SingleWeatherModel;
import lorlevik.weather.horoscope.models.hourly.List;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import lorlevik.weather.horoscope.ui.fragments.Daily_Temp;
import lorlevik.weather.horoscope.ui.fragments.Horoscope_Class;
import lorlevik.weather.horoscope.ui.fragments.Hour_Temp;
import lorlevik.weather.horoscope.ui.fragments.Sunrise_Sunset;
import unnamed.DateFormatter;
import unnamed.HourlyWeatherAdapter;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Set directly on the static fields, which these screens read in place of the preferences.
        MainActivity.latitude = 59.91;
        MainActivity.longitude = 10.75;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListView list(Class<? extends Activity> screen, int id) throws Exception {
        ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(id);
        // The adapter is set only when the answer arrives, so this wait marks the end of loading.
        StandIn.await(() -> list.getAdapter() != null);
        // Without this the ListView has no child rows and getChildAt returns null.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void dailyForecastListsSixteenDays() throws Exception {
        ListView days = list(Daily_Temp.class, R.id.daily_list);
        assertEquals(16, days.getAdapter().getCount());
        View row = days.getChildAt(0);
        // A row reads like "Monday (05/06)": a word, then two two-digit numbers in brackets.
        assertTrue(text(row, R.id.tv_day).matches("\\w+ \\(\\d\\d/\\d\\d\\)"));
        // Maximum and minimum in whole degrees, each possibly negative, as in "-3°/-9°".
        assertTrue(text(row, R.id.tv_weather_max).matches("-?\\d+°/-?\\d+°"));
        assertTrue(!text(row, R.id.tv_weather_type).isEmpty() && !text(row, R.id.my_weather_icon).isEmpty());
        assertEquals("Daily Forecast\nOslo", MainActivity.titleView.getText().toString());
    }

    @Test
    public void hourlyForecastFillsTheHoursBetweenThreeHourPoints() throws Exception {
        // A stored current-weather answer with temp 999 makes the list entry built from it easy to
        // spot.
        PreferenceStore.setString(context, "cureent_weather_json", "{\"cod\":200,\"main\":{\"temp\":999},\"weather\":[{\"main\":\"Clear\",\"icon\":\"01d\"}]}");
        ListView hours = list(Hour_Temp.class, R.id.hourly_list);
        // The adapter reports 24 rows, yet getItem reaches index 117, so it holds more entries
        // than it shows. The two-entry adapter below reports 2, so the count follows the data.
        assertEquals(24, hours.getAdapter().getCount());
        List head = (List) hours.getAdapter().getItem(0), current = (List) hours.getAdapter().getItem(117);
        assertEquals(head.getDt() + 3600, ((List) hours.getAdapter().getItem(1)).getDt());
        assertEquals("999", current.getMain().getTemp());
        // The entry made from the stored answer carries the current time, within a minute.
        assertEquals(System.currentTimeMillis() / 1000, current.getDt(), 60);
        assertEquals(2, new HourlyWeatherAdapter(context, new ArrayList<>(Arrays.asList(head, current))).getCount());
        // Indices 3 and 6 are three hours apart, and index 4 is the first filled hour between
        // them.
        List first = (List) hours.getAdapter().getItem(3), between = (List) hours.getAdapter().getItem(4), next = (List) hours.getAdapter().getItem(6);
        float t1 = Float.valueOf(first.getMain().getTemp()), t2 = Float.valueOf(next.getMain().getTemp());
        assertEquals(first.getDt() + 3600, between.getDt());
        assertEquals(first.getDt() + 3 * 3600, next.getDt());
        // The weights 2.66/4 and 1.34/4 add up to 1: with t1 = 10 and t2 = 16 the expected value
        // is 6.65 + 5.36 = 12.01.
        assertEquals(2.66 * t1 / 4 + 1.34 * t2 / 4, Double.parseDouble(between.getMain().getTemp()), 1e-6);
        View row = hours.getChildAt(1);
        // A twelve-hour clock time such as "07:00 PM".
        assertTrue(text(row, R.id.tv_time).matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(text(row, R.id.tv_weather).matches("-?\\d+ °C"));
        assertEquals("Hourly Forecast\nOslo", MainActivity.titleView.getText().toString());
    }

    @Test
    public void sunriseAndSunsetShowTheTimesAndTheDaysProgress() throws Exception {
        PreferenceStore.setString(context, "timezooneid", "Europe/Oslo");
        // At latitude 0, day and night are each close to twelve hours, so 03:00 and 21:00 local
        // solar time fall before sunrise and after sunset.
        MainActivity.latitude = 0;
        // Before sunrise no part of the day has passed, after sunset all of it has.
        for (int hour : new int[] {3, 21}) {
            // Picks the longitude whose solar time is that hour right now; one degree equals 240
            // seconds of the day. At 12:00 UTC with hour 3: (10800 - 43200) / 240 = -135, then
            // (-135 + 540) % 360 - 180 = -135.
            MainActivity.longitude = ((hour * 3600 - System.currentTimeMillis() / 1000 % 86400) / 240.0 % 360 + 540) % 360 - 180;
            Activity screen = Robolectric.buildActivity(Sunrise_Sunset.class).setup().get();
            StandIn.await(() -> text(screen.getWindow().getDecorView(), R.id.tv_sunrise).startsWith("Sunrise"));
            SingleWeatherModel weather = new Gson().fromJson(PreferenceStore.getString(context, "cureent_weather_json", ""), SingleWeatherModel.class);
            View root = screen.getWindow().getDecorView();
            // Sunrise and sunset are seconds in the JSON, converted to milliseconds and shown in
            // the stored timezone.
            assertEquals("Sunrise\n" + DateFormatter.format(weather.getSys().getSunrise() * 1000, "hh:mm aa", "Europe/Oslo"), text(root, R.id.tv_sunrise));
            assertEquals("Sunset\n" + DateFormatter.format(weather.getSys().getSunset() * 1000, "hh:mm aa", "Europe/Oslo"), text(root, R.id.tv_sunset));
            PieDataSet slices = ((PieChart) screen.findViewById(R.id.chart1)).getData().getDataSet();
            assertEquals(2, slices.getEntries().size());
            // The first slice is the part of the day already gone, and the two slices always add
            // up to 100.
            assertEquals(hour < 12 ? 0f : 100f, slices.getEntries().get(0).getValue(), 1e-3);
            assertEquals(100f, slices.getEntries().get(0).getValue() + slices.getEntries().get(1).getValue(), 1e-3);
            // The second slice must use the map2 colour.
            assertEquals(context.getResources().getColor(R.color.map2), slices.getColors()[1]);
        }
    }

    @Test
    public void horoscopeOpensOnTheFirstSignAndFollowsSignAndDay() throws Exception {
        Activity screen = Robolectric.buildActivity(Horoscope_Class.class).setup().get();
        TextView reading = screen.findViewById(R.id.tv_discription);
        View details = (View) reading.getParent();
        // The first reading arrives asynchronously, so the wait comes before the name check.
        StandIn.await(() -> reading.getText().length() > 0);
        assertEquals("Aries", text(details, R.id.tv_name));
        RecyclerView signs = screen.findViewById(R.id.list_horoscope_list);
        // Position 2 in the sign list is Gemini. The click changes the name at once, while the
        // reading loads again.
        signs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Gemini", text(details, R.id.tv_name));
        StandIn.await(() -> reading.getText().length() > 0);
        ImageView image = details.findViewById(R.id.img_horoscope);
        assertEquals(R.drawable.ich_gemini, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, image.getVisibility());
        String today = reading.getText().toString();
        ((Spinner) screen.findViewById(R.id.spinner_type)).setSelection(1);
        StandIn.await(() -> !reading.getText().toString().equals(today));
    }
}
