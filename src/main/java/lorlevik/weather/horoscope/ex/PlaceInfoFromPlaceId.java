/*
 * Holds a place details answer as nested objects, so the coordinates are reached through
 * getResult().getGeometry().getLocation(), whose getLat and getLng return them as text. Any level
 * is null when the answer lacked it, so code reading the coordinates has to check status and each
 * step.
 */
package lorlevik.weather.horoscope.ex;

/**
 * The place details answer: its status and the place's coordinates.
 */
public class PlaceInfoFromPlaceId {
    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Geometry geometry;

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
