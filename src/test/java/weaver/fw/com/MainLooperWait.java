/*
 * Polls done every 10 ms and idles the Robolectric main looper between polls, so work posted from
 * other threads gets to run; the test fails once timeoutMillis passes without done holding.
 */
package weaver.fw.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, while background work goes on, until a condition holds. */
public class MainLooperWait {
    /** Fails when done does not hold within timeoutMillis. */
    public static void waitFor(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
