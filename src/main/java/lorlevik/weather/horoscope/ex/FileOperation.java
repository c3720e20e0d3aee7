/*
 * Performs an HTTP GET in two steps that must come in this order: UploadModuleInitializeGET opens
 * a connection for the URL and keeps it in a field, then finish sends the request, reads the whole
 * answer as UTF-8 text and disconnects.
 */
package lorlevik.weather.horoscope.ex;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one GET request at a time: UploadModuleInitializeGET opens it, finish reads the answer.
 */
public class FileOperation {
    private HttpURLConnection connection;

    public FileOperation(Context context) {
    }

    public void UploadModuleInitializeGET(String url) {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
        } catch (Exception e) {
            Log.e("FileOperation", e.toString());
            // Null tells finish that no request can be made, so it returns null.
            connection = null;
        }
    }

    /**
     * Returns the body, the error body for an HTTP error status, or null when no request could be
     * made.
     */
    public String finish() {
        if (connection == null) {
            return null;
        }
        try {
            // A status of 400 or more is read from the error stream, so the server's error body
            // comes back as text instead of getInputStream throwing.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The error stream can be null when the server sent no body; the loop then reads
            // nothing and the result is an empty string.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("FileOperation", e.toString());
            return null;
        } finally {
            // Runs after the return and after the catch alike, so the connection is released on
            // every path past the null check.
            connection.disconnect();
        }
    }
}
