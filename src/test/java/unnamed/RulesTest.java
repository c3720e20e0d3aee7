/*
 * Checks three helpers. Kelvin strings are converted to Celsius and Fahrenheit. Epoch millis are
 * formatted in a named time zone, or in the device zone when the zone is empty. A history list is
 * stored in preferences and parsed back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import lorlevik.weather.horoscope.ex.HistoryData;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void kelvinBecomesCelsiusAndFahrenheit() {
        assertEquals(0.0, TemperatureConverter.toCelsius("273.15"), 1e-9);
        assertEquals(-40.0, TemperatureConverter.toCelsius("233.15"), 1e-9);
        // 373.15 K is 100 °C, and 100 × 9/5 + 32 gives 212 °F.
        assertEquals(212.0, TemperatureConverter.toFahrenheit("373.15"), 1e-9);
    }

    @Test
    public void datesFollowTheGivenZoneOrTheDevicesWhenEmpty() {
        long instant = 1700000000000L;
        // The instant is 22:13 UTC, so Oslo at +1 shows 23:13 and Tokyo at +9 shows 07:13.
        assertEquals("23:13", DateFormatter.format(instant, "HH:mm", "Europe/Oslo"));
        assertEquals("07:13", DateFormatter.format(instant, "HH:mm", "Asia/Tokyo"));
        TimeZone device = TimeZone.getDefault();
        // The default zone is switched to New York (−5, so 17:13) and restored in finally, so
        // later tests keep the device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals("17:13", DateFormatter.format(instant, "HH:mm", ""));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void historyRoundTrips() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.storeHistory(context, new ArrayList<>(Arrays.asList(
                new HistoryData("Oslo, ", "59.9", "10.7"), new HistoryData("", "", ""))));
        ArrayList<HistoryData> history = PreferenceStore.parseHistory(PreferenceStore.getString(context, "history_data", ""));
        assertEquals(2, history.size());
        assertEquals("Oslo, ", history.get(0).cityName);
        assertEquals("10.7", history.get(0).cityLog);
        assertEquals("", history.get(1).cityLat);
    }
}
