/*
 * start launches the local service only when nothing answers on port 443. await polls a condition
 * while running the paused main looper, and fails the test after about ten seconds.
 */
package lorlevik.weather.horoscope;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the web services' stand-in (stubs/server, default package) once per test JVM, and waits
 * for the app's answers under Robolectric's paused main looper.
 */
public final class StandIn {

    public static void start() throws Exception {
        // A connect that succeeds means the service is already running; the probe socket closes at
        // once.
        try (Socket ignored = new Socket("127.0.0.1", 443)) {
            return;
        } catch (java.io.IOException notRunning) {
            // Loaded by name through reflection, since a class in the default package cannot be
            // imported.
            Class.forName("ApiStandIn").getMethod("start", String.class, String.class)
                    .invoke(null, "target/standin.p12", "changeit");
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms; each idle runs the callbacks the app posted, which would
        // otherwise never run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
