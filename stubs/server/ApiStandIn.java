/*
 * Stand-in for the remote web services the app calls and that can't be reached here: Google Places
 * autocomplete and details, Google Time Zone, OpenWeatherMap current weather, forecast and daily
 * forecast, and the horoscope service. JDK only; every answer is computed from the request: places
 * from places.csv (this folder, or -Dstandin.places), the sun and the weather from the coordinates
 * and the time, readings from the sign and the date. HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443.
 * Run from the project folder: java stubs/server/ApiStandIn.java <keystore.p12> <password>
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;

public class ApiStandIn {
    private static boolean started;
    private static final List<String[]> PLACES = new ArrayList<String[]>();
    private static final Map<String, String> CODES = new HashMap<String, String>();
    private static final String[] SKY = {"800 Clear clear_sky 01", "801 Clouds few_clouds 02", "802 Clouds scattered_clouds 03",
        "803 Clouds broken_clouds 04", "804 Clouds overcast_clouds 04", "500 Rain light_rain 10", "521 Rain shower_rain 09",
        "211 Thunderstorm thunderstorm 11", "701 Mist mist 50", "600 Snow light_snow 13", "601 Snow snow 13"};
    private static final List<String> SIGNS = Arrays.asList("aries", "taurus", "gemini", "cancer", "leo", "virgo",
        "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces");
    private static final String[][] WORDS = {
        {"The day opens with a clear view of what matters.", "A quiet start lets you gather your strength.",
            "Someone close brings news that changes your plans.", "Your energy is high and others notice it."},
        {"Money questions deserve a patient answer.", "Work goes better when you share the load.",
            "An old idea finds a new use.", "Listen more than you speak."},
        {"Evening favours rest and good company.", "Keep a promise and trust will grow.",
            "A short walk clears your mind.", "Say yes to the invitation."},
        {"calm", "bold", "curious", "cheerful", "thoughtful", "restless"},
        {"focus", "trust", "change", "luck", "balance", "patience", "travel", "friendship"}};

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : null, args.length > 1 ? args[1] : "changeit");
    }

    /** Starts both servers once; later calls do nothing. Without a key store only HTTP runs. */
    public static synchronized void start(String keystorePath, String password) throws Exception {
        if (started) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("standin.places", "stubs/server/places.csv")),
                StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s*,\\s*");
            if (f.length == 6) {
                PLACES.add(f);
            }
        }
        for (String c : Locale.getISOCountries()) {
            CODES.put(new Locale("", c).getDisplayCountry(Locale.ENGLISH), c);
        }
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
        if (keystorePath != null) {
            char[] pw = password.toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystorePath)) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            ssl.createSSLEngine(); // now, before Robolectric installs Conscrypt, or TLS fails
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            serve(https);
        }
        started = true;
    }

    private static void serve(HttpServer s) {
        s.createContext("/", ApiStandIn::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.start();
    }

    @SuppressWarnings("serial")
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String body) {
            super(body);
            this.code = code;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            // No key or appid parameter is ever read, so every request is served, unlike Google's
            // services, which answer REQUEST_DENIED without a valid key, and OpenWeatherMap, which
            // answers 401 without one.
            Map<String, String> q = new HashMap<String, String>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String kv : raw == null ? new String[0] : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            String p = ex.getRequestURI().getPath();
            if (p.equals("/maps/api/place/autocomplete/json")) {
                body = autocomplete(q.get("input"));
            } else if (p.equals("/maps/api/place/details/json")) {
                body = details(q.get("placeid"));
            } else if (p.equals("/maps/api/timezone/json")) {
                body = timeZone(q);
            } else if (p.matches("/data/2\\.5/(weather|forecast|forecast/daily)")) {
                // Only lat and lon locate the weather: a request by q, id or zip alone fails here
                // with 400, because num gets null. Units and lang are never read, so temperatures
                // are always in kelvin, while OpenWeatherMap also looks places up by those
                // parameters and converts to Celsius or Fahrenheit on request.
                double lat = num(q.get("lat"), 90, "latitude");
                body = weather(p.substring(10), lat, num(q.get("lon"), 180, "longitude"), q.get("cnt"));
            } else if (p.startsWith("/api/horoscope/")) {
                body = horoscope(p.substring(15).split("/"));
            } else {
                throw new Fail(404, "{\"cod\":\"404\",\"message\":" + s("no such service: " + p) + "}");
            }
        } catch (Fail f) {
            code = f.code;
            body = f.getMessage();
        } catch (RuntimeException e) {
            code = 500;
            body = "{\"error\":" + s(String.valueOf(e)) + "}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** JSON string literal. */
    private static String s(String v) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : v.toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    private static double r(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double num(String v, double max, String what) {
        try {
            double d = Double.parseDouble(v);
            if (Math.abs(d) <= max) {
                return d;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new Fail(400, "{\"cod\":\"400\",\"message\":\"wrong " + what + "\"}");
    }

    private static int hash(Object... parts) {
        int h = Arrays.deepHashCode(parts) * 0x45d9f3b;
        return (h ^ (h >>> 16)) & 0x7fffffff;
    }

    // ---- places and time zones ----

    private static String id(String[] f) {
        return "pl_" + (f[0] + "_" + f[2]).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
    }

    private static String describe(String[] f) {
        return f[0] + (f[1].isEmpty() ? "" : ", " + f[1]) + ", " + f[2];
    }

    private static String autocomplete(String input) {
        if (input == null || input.trim().isEmpty()) {
            return "{\"predictions\":[],\"status\":\"INVALID_REQUEST\"}";
        }
        String in = input.trim().toLowerCase(Locale.ROOT);
        StringBuilder b = new StringBuilder();
        int found = 0; // at most five, names starting with the text first
        for (int pass = 0; pass < 2; pass++) {
            for (String[] f : PLACES) {
                boolean starts = f[0].toLowerCase(Locale.ROOT).startsWith(in);
                if (found < 5 && (pass == 0 ? starts : !starts && describe(f).toLowerCase(Locale.ROOT).contains(in))) {
                    b.append(found++ == 0 ? "" : ",").append("{\"description\":" + s(describe(f)) + ",\"place_id\":" + s(id(f))
                        + ",\"id\":\"" + Integer.toHexString(hash(id(f))) + "\",\"reference\":" + s(id(f))
                        + ",\"types\":[\"locality\",\"political\",\"geocode\"]}");
                }
            }
        }
        return "{\"predictions\":[" + b + "],\"status\":\"" + (b.length() == 0 ? "ZERO_RESULTS" : "OK") + "\"}";
    }

    private static String details(String placeId) {
        for (String[] f : PLACES) {
            if (id(f).equals(placeId)) {
                return "{\"result\":{\"geometry\":{\"location\":{\"lat\":" + f[3] + ",\"lng\":" + f[4] + "}},\"name\":" + s(f[0])
                    + ",\"formatted_address\":" + s(describe(f)) + ",\"place_id\":" + s(id(f)) + "},\"status\":\"OK\"}";
            }
        }
        // A missing placeid also ends here as NOT_FOUND, where Google's Place Details answers
        // INVALID_REQUEST.
        return "{\"status\":\"NOT_FOUND\"}";
    }

    /** Kilometres from (lat, lon) to a place. */
    private static double km(double lat, double lon, String[] f) {
        double a = Math.toRadians(lat), b = Math.toRadians(Double.parseDouble(f[3]));
        double c = Math.cos(a) * Math.cos(b) * Math.cos(Math.toRadians(Double.parseDouble(f[4]) - lon)) + Math.sin(a) * Math.sin(b);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }

    private static String[] nearest(double lat, double lon) {
        String[] best = {"", "", "", "" + lat, "" + lon, "UTC"};
        for (String[] f : PLACES) {
            best = best[0].isEmpty() || km(lat, lon, f) < km(lat, lon, best) ? f : best;
        }
        return best;
    }

    /** The nearest place's zone within 300 km, else the longitude's (Etc/GMT signs are inverted). */
    private static TimeZone zone(double lat, double lon) {
        String[] f = nearest(lat, lon);
        long n = Math.round(lon / 15);
        String etc = "Etc/GMT" + (n > 0 ? "-" + n : n < 0 ? "+" + -n : "");
        // Every valid location gets a zone, open sea included, while Google's Time Zone API
        // answers ZERO_RESULTS for places over water.
        return TimeZone.getTimeZone(!f[0].isEmpty() && km(lat, lon, f) <= 300 ? f[5] : etc);
    }

    private static String timeZone(Map<String, String> q) {
        try {
            String[] ll = q.get("location").split(",");
            long ms = Math.multiplyExact(Long.parseLong(q.get("timestamp").trim()), 1000L);
            TimeZone tz = zone(num(ll[0], 90, ""), num(ll[1], 180, ""));
            int raw = tz.getRawOffset() / 1000, dst = tz.getOffset(ms) / 1000 - raw;
            return "{\"dstOffset\":" + dst + ",\"rawOffset\":" + raw + ",\"status\":\"OK\",\"timeZoneId\":" + s(tz.getID())
                + ",\"timeZoneName\":" + s(tz.getDisplayName(dst != 0, TimeZone.LONG, Locale.ENGLISH)) + "}";
        } catch (RuntimeException e) {
            return "{\"status\":\"INVALID_REQUEST\"}";
        }
    }

    // ---- sun and weather ----

    private static int doy(long t) {
        return Instant.ofEpochSecond(t).atZone(ZoneOffset.UTC).getDayOfYear();
    }

    /** Equation of time in minutes. */
    private static double eot(long t) {
        double b = 2 * Math.PI * (doy(t) - 81) / 364;
        return 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
    }

    /** Local solar day number at the longitude. */
    private static long day(double lon, long t) {
        return Math.floorDiv(t + (long) (lon * 240), 86400);
    }

    /** UTC seconds at which the local solar time of the day is hour h. */
    private static long at(double lon, long day, double h) {
        long guess = day * 86400 + (long) (h * 3600 - lon * 240);
        return guess - (long) (eot(guess) * 60);
    }

    /** {sunrise, sunset}: solar declination and hour angle, clamped for polar day and night. */
    private static long[] sun(double lat, double lon, long day) {
        long noon = at(lon, day, 12);
        double d = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (doy(noon) + 10) / 365)), f = Math.toRadians(lat);
        double c = (Math.sin(Math.toRadians(-0.833)) - Math.sin(f) * Math.sin(d)) / (Math.cos(f) * Math.cos(d));
        long half = Math.max(60, (long) (Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, c)))) * 240));
        return new long[] {noon - half, noon + half};
    }

    /** Kelvin from latitude, season (day of year, hemisphere), local solar hour and a per-day wobble. */
    private static double kelvin(double lat, double lon, long t) {
        double hour = (Math.floorMod(t, 86400) / 3600.0 + lon / 15 + eot(t) / 60 + 48) % 24;
        double season = -Math.cos(2 * Math.PI * (doy(t) - 20) / 365.25) * Math.signum(lat);
        return 300.15 - 0.0055 * lat * lat + 0.17 * Math.abs(lat) * season + 3.5 * Math.cos(2 * Math.PI * (hour - 15) / 24)
            + hash(r(lat), r(lon), day(lon, t)) % 40 / 10.0 - 2;
    }

    /** Weather at t: {kelvin, SKY index, roll 0..99, wind roll, 1 if the sun is up}. */
    private static double[] sample(double lat, double lon, long t) {
        double k = kelvin(lat, lon, t);
        int c = hash(r(lat), r(lon), t / 21600, "sky") % 100;
        int i = c < 25 ? 0 : c < 40 ? 1 : c < 52 ? 2 : c < 62 ? 3 : c < 70 ? 4 : c < 82 ? 5 : c < 90 ? 6 : c < 95 ? 7 : 8;
        i = i < 5 || i > 7 ? i : k < 273.15 ? (i == 5 ? 9 : 10) : i == 7 && k < 283 ? 6 : i;
        long[] sun = sun(lat, lon, day(lon, t));
        return new double[] {k, i, c, hash(r(lat), r(lon), t / 10800, "wind"), t >= sun[0] && t < sun[1] ? 1 : 0};
    }

    /** The "weather" array, then pressure, humidity, wind, clouds and rain or snow (nested as in "list" or flat as in daily). */
    private static String sky(double[] w, boolean nested) {
        String[] k = SKY[(int) w[1]].split(" ");
        int clouds = w[1] == 0 ? (int) w[2] / 5 : (int) Math.min(100, w[2] + 8);
        String wind = "\"speed\":" + r(0.5 + w[3] % 90 / 10) + ",\"deg\":" + (int) w[3] % 360;
        return ",\"pressure\":" + (1025 - (int) w[2] / 4) + ",\"humidity\":" + (45 + (int) w[2] / 2)
            + (nested ? "},\"wind\":{" + wind + "},\"clouds\":{\"all\":" + clouds + "}" : "," + wind + ",\"clouds\":" + clouds)
            + (w[1] < 5 || w[1] == 8 ? "" : (w[1] > 8 ? ",\"snow\":" : ",\"rain\":") + (nested ? "{\"3h\":" : "")
            + r((w[2] - 60) / 8) + (nested ? "}" : "")) + ",\"weather\":[{\"id\":" + k[0] + ",\"main\":\"" + k[1]
            + "\",\"description\":\"" + k[2].replace('_', ' ') + "\",\"icon\":\"" + k[3] + (w[4] > 0 ? "d" : "n") + "\"}]";
    }

    private static String weather(String kind, double lat, double lon, String cnt) {
        long now = System.currentTimeMillis() / 1000;
        String[] f = nearest(lat, lon);
        String country = s(CODES.containsKey(f[2]) ? CODES.get(f[2]) : ""), name = s(f[0]);
        int id = 1000000 + hash(f[0], f[2]) % 9000000;
        if (kind.equals("weather")) {
            double[] w = sample(lat, lon, now);
            long[] sun = sun(lat, lon, day(lon, now));
            return "{\"coord\":{\"lon\":" + lon + ",\"lat\":" + lat + "},\"base\":\"stations\",\"main\":{\"temp\":" + r(w[0])
                + ",\"temp_min\":" + r(w[0] - 0.3 - w[3] % 13 / 10) + ",\"temp_max\":" + r(w[0] + 0.2 + w[3] % 17 / 10) + sky(w, true)
                + ",\"visibility\":10000,\"dt\":" + now + ",\"sys\":{\"country\":" + country + ",\"sunrise\":" + sun[0] + ",\"sunset\":"
                + sun[1] + "},\"timezone\":" + zone(lat, lon).getOffset(now * 1000) / 1000 + ",\"id\":" + id + ",\"name\":" + name
                + ",\"cod\":200}";
        }
        StringBuilder b = new StringBuilder();
        boolean hourly = kind.equals("forecast");
        // The 3-hour forecast always has 40 entries and ignores cnt, whereas OpenWeatherMap's
        // forecast uses cnt to limit the list.
        int n = hourly ? 40 : cnt == null || !cnt.matches("\\d{1,3}") ? 7 : Math.max(1, Math.min(16, Integer.parseInt(cnt)));
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
        for (long i = 0, t = (now / 10800 + 1) * 10800, d = day(lon, now); i < n; i++, t += 10800, d++) {
            b.append(i == 0 ? "{" : ",{");
            if (hourly) {
                double[] w = sample(lat, lon, t);
                b.append("\"dt\":" + t + ",\"main\":{\"temp\":" + r(w[0]) + ",\"temp_min\":" + r(w[0]) + ",\"temp_max\":" + r(w[0])
                    + sky(w, true) + ",\"sys\":{\"pod\":\"" + (w[4] > 0 ? "d" : "n") + "\"},\"dt_txt\":\""
                    + fmt.format(Instant.ofEpochSecond(t)));
            } else {
                b.append("\"dt\":" + at(lon, d, 12) + ",\"temp\":{\"day\":" + r(kelvin(lat, lon, at(lon, d, 13))));
                String[] parts = {"min", "max", "night", "eve", "morn"};
                int[] hours = {3, 15, 23, 19, 8};
                for (int j = 0; j < parts.length; j++) {
                    b.append(",\"" + parts[j] + "\":" + r(kelvin(lat, lon, at(lon, d, hours[j]))));
                }
                b.append("}" + sky(sample(lat, lon, at(lon, d, 13)), false));
            }
            b.append(hourly ? "\"}" : "}");
        }
        return "{\"cod\":\"200\",\"message\":0,\"cnt\":" + n + ",\"list\":[" + b + "],\"city\":{\"id\":" + id + ",\"name\":" + name
            + ",\"coord\":{\"lat\":" + f[3] + ",\"lon\":" + f[4] + "},\"country\":" + country + "}}";
    }

    // ---- horoscope ----

    private static String horoscope(String[] parts) {
        int shift = Arrays.asList("yesterday", "today", "tomorrow").indexOf(parts.length == 2 ? parts[1] : "") - 1;
        if (!SIGNS.contains(parts[0]) || shift < -1) {
            throw new Fail(404, "{\"error\":" + s("unknown sign or day: " + String.join("/", parts)) + "}");
        }
        String sign = parts[0], date = LocalDate.now(ZoneOffset.UTC).plusDays(shift).toString();
        int h = hash(sign, date);
        return "{\"sunsign\":" + s(Character.toUpperCase(sign.charAt(0)) + sign.substring(1)) + ",\"credit\":"
            + s("Composed for " + sign + " on " + date + " by the local stand-in") + ",\"date\":\"" + date + "\",\"horoscope\":"
            + s(WORDS[0][h % 4] + " " + WORDS[1][h / 4 % 4] + " " + WORDS[2][h / 16 % 4]) + ",\"meta\":{\"mood\":\""
            + WORDS[3][h / 64 % 6] + "\",\"keywords\":\"" + WORDS[4][h / 384 % 8] + ", " + WORDS[4][(h / 384 + 1 + h % 7) % 8]
            + "\",\"intensity\":\"" + (40 + h / 3072 % 61) + "%\"}}";
    }
}
