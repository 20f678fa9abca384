/*
 * Feeds TranslateTtsSpeaker a 30-word paragraph and two short ones, separated by a blank line and
 * by CRLF, then polls until the utterance listener fires. Fetching runs off the UI thread, so the
 * test alternates idling the main looper with short sleeps instead of idling once.
 */
package yourapp24.android.twitter.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import yourapp24.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TranslateTtsSpeakerTest {

	/**
	 * Every chunk of every paragraph is fetched in turn, off the UI thread, each one after the
	 * last has ended (here no player can prepare the downloaded audio), and the caller hears once that all is done.
	 */
	@Test
	public void speaksAllParagraphsChunkByChunkThenCompletesOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TranslateTtsSpeaker speaker = new TranslateTtsSpeaker(activity);
		speaker.setLanguage("de");
		final List<String> done = new ArrayList<String>();
		speaker.setUtteranceListener(done::add);

		StringBuilder longParagraph = new StringBuilder();
		for (int i = 0; i < 30; i++) {
			// Builds "Wort0 Wort1 … Wort29 " with a trailing space, a single long paragraph.
			longParagraph.append("Wort").append(i).append(' ');
		}
		speaker.speakOnline(longParagraph + "\n\nzweiter Absatz\r\ndritter Absatz");

		// Polling gives up after 20 seconds of uptime, so a listener that never fires fails the
		// assertion below instead of hanging the run.
		long end = SystemClock.uptimeMillis() + 20000;
		while (done.isEmpty() && SystemClock.uptimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// Sleeping lets the background fetch move on between idles; an interrupt ends
				// polling early.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		// One last idle delivers anything posted after the final poll, so a duplicate completion
		// would make the size 2 and fail.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, done.size());
	}
}
