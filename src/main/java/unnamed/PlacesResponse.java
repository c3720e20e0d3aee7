/*
 * Gson model of a JSON response holding a status string and a list of predictions. Each prediction
 * exposes only its place id and description through getters; its other fields are filled by Gson
 * and appear only in toString.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlacesResponse {
    private ArrayList<Prediction> predictions;

    private String status;

    public ArrayList<Prediction> getPredictions ()
    {
        return predictions;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [predictions = "+predictions+", status = "+status+"]";
    }

    public class Prediction {

        private String types[];

        private String reference;

        private String id;

        /**
         * SerializedName maps the JSON key "place_id" to this field, since the name differs.
         */
        @SerializedName("place_id")
        private String placeId;

        private String description;

        public String getPlaceId ()
        {
            return this.placeId;
        }

        public String getDescription ()
        {
            return this.description;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [id = "+id+", place_id = "+placeId+", description = "+description+",  types = "+this.types+", reference = "+reference+"]";
        }
    }
}
