/*
 * Drives HotwordDetector through one keyphrase cycle. The test starts it with a phrase and a
 * listener, waits until detection runs, and feeds heard phrases straight into its recognizer. It
 * then checks that the matching phrase fires onDetected and stops detection until resume() is
 * called.
 */
package yourapp24.android.system.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PocketsphinxHotwordTest {

	/**
	 * Counts each callback so the test can assert how often it fired.
	 */
	static final class Listener implements HotwordListener {
		int detected;
		int errors;

		@Override
		public void onDetectionError() {
			errors++;
		}

		@Override
		public void onDetected() {
			detected++;
		}
	}

	/**
	 * The detector sets up the (stand-in) Pocketsphinx keyphrase search and reports its hotword,
	 * only that, once; resume listens again.
	 */
	@Test
	public void reportsKeyphraseOnlyAndListensAgainOnResume() throws InterruptedException {
		HotwordDetector detector = HotwordDetector.create(RuntimeEnvironment.getApplication());
		Listener listener = new Listener();
		detector.start("hallo alice", listener);
		// Startup completes asynchronously, so the loop polls with short sleeps and main-looper
		// idles, allowing up to about 5 seconds (500 × 10 ms) before the assertion fails.
		for (int i = 0; i < 500 && !detector.isDetecting(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(detector.isDetecting());

		detector.recognizer.hear("guten tag");
		assertEquals(0, listener.detected);
		detector.recognizer.hear("hallo alice");
		assertEquals(1, listener.detected);
		assertFalse(detector.isDetecting());

		detector.resume();
		assertTrue(detector.isDetecting());
		assertEquals(0, listener.errors);
	}
}
