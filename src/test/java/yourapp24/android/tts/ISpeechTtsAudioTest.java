/*
 * Exercises ISpeechTtsAudio's online speech under Robolectric by watching the utterance ids it
 * hands to its listener. The failing case idles the main looper and expects the single id "Timed
 * Out". The succeeding case replaces the media player's info provider so that the downloaded
 * file's length sets the playback duration. It then advances the main looper by exactly that
 * duration and expects one null id, with the speaker no longer speaking.
 */
package yourapp24.android.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(AppTestRunner.class)
public class ISpeechTtsAudioTest {

	/**
	 * A TTS request that brings no audio (no server, a refused connection, or the server's error
	 * answer to an empty text) ends with a non-null utterance id: SpeechOutput's signal to speak
	 * offline with Android's TextToSpeech. Here the server refuses the empty text.
	 */
	@Test
	public void failedRequestReportsErrorIdForOfflineFallback() {
		ISpeechTtsAudio speaker = new ISpeechTtsAudio(RuntimeEnvironment.getApplication(), "");
		speaker.setLanguage("de");
		final List<String> ids = new ArrayList<String>();
		// Every id the speaker reports is appended here, so the list shows both how many reports
		// came and what each one was.
		speaker.setUtteranceListener(ids::add);

		speaker.speakOnline("");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(List.of("Timed Out"), ids);
		// After the failure report the speaker must not still count as speaking.
		assertFalse(speaker.isSpeaking());
	}

	/**
	 * The text goes to the online TTS service, whose audio answer is played to its end; then the
	 * utterance id is null (done, no fallback).
	 */
	@Test
	public void answerIsFetchedOnlineAndPlayedToItsEnd() {
		// The speaker is expected to write the fetched audio to this file in the app's files
		// directory; its length gives the playback duration.
		final File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voicecloudtts.mp3");
		// the length of the downloaded 8 kHz, 8 bit WAV gives the duration in ms
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) ->
				new ShadowMediaPlayer.MediaInfo((int) (audio.length() - 44) / 8, 0));
		ISpeechTtsAudio speaker = new ISpeechTtsAudio(RuntimeEnvironment.getApplication(), "");
		speaker.setLanguage("de");
		final List<String> ids = new ArrayList<String>();
		speaker.setUtteranceListener(ids::add);

		speaker.speakOnline("Guten Morgen");
		// These checks run right after speakOnline returns: the file already holds more than its
		// 44-byte header, so the download has finished, while playback is still going and no id
		// has come yet.
		assertTrue(audio.length() > 44);
		assertTrue(speaker.isSpeaking());
		assertTrue(ids.isEmpty());

		// Example: an 8044-byte file holds 8000 bytes of samples, and at 8 bytes per ms that is
		// 1000 ms, the same duration the info provider gave the player, so idling that long
		// reaches the end of playback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((audio.length() - 44) / 8));
		assertEquals(1, ids.size());
		assertNull(ids.get(0));
		assertFalse(speaker.isSpeaking());
	}
}
