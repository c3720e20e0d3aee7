/*
 * Converts an autocomplete JSON answer into a list of maps, one for each entry of its predictions
 * array and in the same order, each keeping only the description and place_id strings.
 */
package lorlevik.weather.horoscope.ex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns an autocomplete answer into one map a prediction, with "description" and "place_id".
 */
public class PlaceJSONParser {

    public List<HashMap<String, String>> parse(JSONObject json) throws JSONException {
        // A missing predictions key throws JSONException; an empty array gives an empty list.
        JSONArray predictions = json.getJSONArray("predictions");
        List<HashMap<String, String>> places = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < predictions.length(); i++) {
            JSONObject prediction = predictions.getJSONObject(i);
            HashMap<String, String> place = new HashMap<String, String>();
            // getString throws when either key is absent, so one incomplete prediction fails the
            // whole parse instead of being skipped.
            place.put("description", prediction.getString("description"));
            place.put("place_id", prediction.getString("place_id"));
            places.add(place);
        }
        return places;
    }
}
