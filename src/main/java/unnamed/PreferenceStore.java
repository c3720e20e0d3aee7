/*
 * Wraps the default SharedPreferences in static helpers that read and write single strings and
 * booleans. A second pair turns the place history list into Gson JSON text and back. storeHistory
 * writes through setString and parseHistory takes the text getString returns, so the two meet only
 * through the stored string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import lorlevik.weather.horoscope.ex.HistoryData;

/**
 * The app's settings and cached answers, in the default shared preferences. The place history is
 * a JSON list under "history_data".
 */
public class PreferenceStore {

    /**
     * Looked up again on every call; no instance is cached here.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static ArrayList<HistoryData> parseHistory(String json) {
        // The anonymous TypeToken subclass keeps the HistoryData element type, which
        // ArrayList.class alone would lose. Gson returns null for null or empty text, so callers
        // then get null rather than an empty list.
        return new Gson().fromJson(json, new TypeToken<ArrayList<HistoryData>>() {
        }.getType());
    }

    public static void storeHistory(Context context, ArrayList<HistoryData> history) {
        // The whole list replaces the previous value, with no merge.
        setString(context, "history_data", new Gson().toJson(history));
    }
}
