package yourapp24.android.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ISpeechTtsAudioTest {

	/**
	 * A TTS request that brings no audio (no server, a refused connection, or the server's error
	 * answer to an empty text) ends with a non-null utterance id: SpeechOutput's signal to speak
	 * offline with Android's TextToSpeech.
	 */
	@Test
	public void failedRequestReportsErrorIdForOfflineFallback() {
		ISpeechTtsAudio speaker = new ISpeechTtsAudio(RuntimeEnvironment.getApplication(), "");
		speaker.setLanguage("de");
		final List<String> ids = new ArrayList<String>();
		speaker.setUtteranceListener(ids::add);

		speaker.speakOnline("");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, ids.size());
		assertNotNull(ids.get(0));
		assertFalse(speaker.isSpeaking());
	}
}
