package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Lets the SDK's AsyncTasks finish: their background work runs on real threads, their results
 * reach the main looper, which this idles until done holds.
 */
public final class Async {

	public static void until(String what, BooleanSupplier done) {
		// Twenty seconds of wall time from the first call.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs queued main-looper work before each check, so results already posted are seen.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
