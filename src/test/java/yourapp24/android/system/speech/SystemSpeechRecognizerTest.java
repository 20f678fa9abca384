/*
 * Tests SystemSpeechRecognizer against Robolectric's speech recognizer shadow. A session is
 * started with a ListListener and then driven through ready, partial and final results or an
 * error, and the listener's callbacks are recorded. The helper returns the shadow of the most
 * recently created platform recognizer, so each test works on the session it just opened.
 */
package yourapp24.android.system.speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import yourapp24.view.listener.ListListener;

@RunWith(AppTestRunner.class)
public class SystemSpeechRecognizerTest {

	/**
	 * The raw ArrayList follows the ListListener signature, and onError's argument is kept in
	 * selected so the cancel case can check the reported code.
	 */
	static final class Recorder implements ListListener {
		ArrayList items;
		Integer selected;

		@Override
		public void onError(int index) {
			selected = index;
		}

		@Override
		public void onResults(ArrayList items) {
			this.items = items;
		}
	}

	/**
	 * startListening posts its work, so the main looper is idled before the latest recognizer is
	 * fetched; readiness is then triggered so that later result triggers arrive after it.
	 */
	private static ShadowSpeechRecognizer startSession(Recorder recorder) {
		SystemSpeechRecognizer stt = SystemSpeechRecognizer.obtain(RuntimeEnvironment.getApplication());
		stt.startListening(recorder, false);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSpeechRecognizer session = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		session.triggerOnReadyForSpeech(new Bundle());
		return session;
	}

	@Test
	public void recognizedTextReachesTheListener() {
		Recorder recorder = new Recorder();
		ShadowSpeechRecognizer session = startSession(recorder);
		// a partial result without a list of texts is passed over
		session.triggerOnPartialResults(new Bundle());

		// Only a bundle with a RESULTS_RECOGNITION list reaches onResults, and the list is passed
		// on in the recognizer's order.
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
				new ArrayList<String>(Arrays.asList("wie spät ist es", "wie spät ist")));
		session.triggerOnResults(results);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("wie spät ist es", "wie spät ist"), recorder.items);
	}

	@Test
	public void anErrorAfterCancelIsReportedAsCancelled() {
		Recorder recorder = new Recorder();
		ShadowSpeechRecognizer session = startSession(recorder);

		// Cancelling first makes the following ERROR_NO_MATCH reach the listener as -1 instead of
		// its own error code.
		SystemSpeechRecognizer.obtain(RuntimeEnvironment.getApplication()).cancel();
		session.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Integer.valueOf(-1), recorder.selected);
	}
}
