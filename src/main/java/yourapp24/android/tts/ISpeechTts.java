/*
 * Speaks text through one MediaPlayer shared by all instances, with each use synchronized on the
 * player object. speakOnline lets the player stream from a remote URL, while downloadAndPlay
 * fetches bytes and playAudio plays them from a cache file; both paths reset the player, set new
 * listeners and call prepare. The prepared listener starts playback only while speaking is set,
 * and each completion, error or failed request goes through notifyDone, which resets the player
 * and hands the utterance listener call to ContextUtils.runOnMainThread.
 */
package yourapp24.android.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import yourapp24.network.HttpHelper;
import yourapp24.android.system.ContextUtils;

public class ISpeechTts {
	protected Context context;
	protected String apiKey;
	protected String voiceCode;
	protected String languageCode;
	protected int streamType;
	protected String voiceGender;
	protected TextToSpeech.OnUtteranceCompletedListener utteranceListener;
	static MediaPlayer player;
	/**
	 * Set when a request starts, before the player is playing; stopPlayback clears it, so a stop
	 * during fetch or prepare makes the prepared listener report done instead of starting.
	 */
	protected boolean speaking;

	static {
		ISpeechTts.player = new MediaPlayer();
	}

	public ISpeechTts(final Context context, final String apiKey) {
		this.speaking = false;
		this.context = context;
		this.apiKey = apiKey;
		this.streamType = 3;
		this.voiceGender = "female";
		this.utteranceListener = null;
		this.speaking = false;
	}

	public void releasePlayer() {
		if (ISpeechTts.player != null) {
			synchronized (ISpeechTts.player) {
				ISpeechTts.player.release();
				ISpeechTts.player = new MediaPlayer();
			}
		}
	}

	public final void setStreamType(final int streamType) {
		this.streamType = streamType;
	}

	public void setUtteranceListener(final TextToSpeech.OnUtteranceCompletedListener utteranceListener) {
		this.utteranceListener = utteranceListener;
	}

	public final void setApiKey(final String string) {
		this.apiKey = string;
	}

	protected final void playAudio(final byte[] array) throws IOException {
		final File tempFile = File.createTempFile("tempvoice", "mp3", this.context.getCacheDir());
		tempFile.deleteOnExit();
		final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
		fileOutputStream.write(array);
		fileOutputStream.close();
		synchronized (ISpeechTts.player) {
			// reset returns the player to the Idle state, the only state where setDataSource is
			// allowed.
			ISpeechTts.player.reset();
			final FileInputStream fileInputStream = new FileInputStream(tempFile);
			ISpeechTts.player.setDataSource(fileInputStream.getFD());
			ISpeechTts.player.setAudioStreamType(this.streamType);
			ISpeechTts.player.setOnPreparedListener(new PreparedStartListener(this));
			ISpeechTts.player.setOnCompletionListener(new CompletionListener(this));
			ISpeechTts.player.setOnErrorListener(new ErrorListener(this));
			ISpeechTts.player.prepare();
			fileInputStream.close();
		}
	}

	/**
	 * Fetches the URL through HttpHelper.fetchStream with 3000 as its second argument, buffers the
	 * whole body and plays it; any Throwable ends in notifyDone(null), so failures reach the
	 * utterance listener, not the caller.
	 */
	public final void downloadAndPlay(final String s) {
		try {
			final InputStream fetchStream = HttpHelper.fetchStream(s, 3000);
			byte[] byteArray;
			// A ByteArrayInputStream is already in memory, so available() is its full remaining
			// size and one read copies it; other streams are drained in 1024-byte chunks until
			// read returns -1.
			if (!(fetchStream instanceof ByteArrayInputStream)) {
				final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				final byte[] array = new byte[1024];
				while (true) {
					final int read = fetchStream.read(array, 0, 1024);
					if (read == -1) {
						break;
					}
					byteArrayOutputStream.write(array, 0, read);
				}
				byteArray = byteArrayOutputStream.toByteArray();
			}
			else {
				final int available = fetchStream.available();
				byteArray = new byte[available];
				fetchStream.read(byteArray, 0, available);
			}
			fetchStream.close();
			this.playAudio(byteArray);
		}
		catch (Throwable t) {
			this.notifyDone((String)null);
		}
	}

	public final boolean isSpeaking() {
		boolean b;
		synchronized (ISpeechTts.player) {
			b = ISpeechTts.player.isPlaying() || this.speaking;
		}
		return b;
	}

	public void stopPlayback() {
		if (ISpeechTts.player != null) {
			synchronized (ISpeechTts.player) {
				try {
					// stop throws IllegalStateException in states such as Idle; the catch lets
					// speaking still be cleared.
					ISpeechTts.player.stop();
					ISpeechTts.player.reset();
				}
				catch (IllegalStateException ex) {
					ex.printStackTrace();
				}
			}
		}
		this.speaking = false;
	}

	/**
	 * Builds the request URL from the URL-encoded key, text and voiceCode, so setLanguage must
	 * have set a voice first: encoding null throws, and the catch reports done.
	 */
	public void speakOnline(final String s) {
		this.speaking = true;
		try {
			final String string = "https://api.evvotor.org/api/rest?apikey=" + URLEncoder.encode(this.apiKey, "utf-8") + "&text=" + URLEncoder.encode(s, "utf-8") + "?&deviceType=android&action=convert&meta=AAAAAgAA&voice=" + URLEncoder.encode(this.voiceCode, "utf-8");
			synchronized (ISpeechTts.player) {
				ISpeechTts.player.reset();
				ISpeechTts.player.setDataSource(this.context, Uri.parse(string));
				ISpeechTts.player.setAudioStreamType(this.streamType);
				ISpeechTts.player.setOnPreparedListener(new PreparedPlayListener(this));
				ISpeechTts.player.setOnCompletionListener(new CompletionResetListener(this));
				ISpeechTts.player.setOnErrorListener(new ErrorResetListener(this));
				ISpeechTts.player.prepare();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
			this.speaking = false;
			this.notifyDone((String)null);
		}
	}

	/**
	 * s is null on normal ends and some failures, otherwise a player error code, "Timed Out" or an
	 * exception class name.
	 */
	protected final void notifyDone(final String s) {
		this.stopPlayback();
		ContextUtils.runOnMainThread(this.context, new CallbackRunner(this, s));
	}

	/**
	 * Only "en", "de" and "ru" map to a voice, as a fixed prefix plus voiceGender, e.g. "de" with
	 * "female" gives "eurgermanfemale"; other codes keep the previous voiceCode, and null throws
	 * NullPointerException.
	 */
	public void setLanguage(final String languageCode) {
		this.languageCode = languageCode;
		if (this.languageCode.equals("en")) {
			this.voiceCode = "usenglish" + this.voiceGender;
		}
		else if (this.languageCode.equals("de")) {
			this.voiceCode = "eurgerman" + this.voiceGender;
		}
		else if (this.languageCode.equals("ru")) {
			this.voiceCode = "rurussian" + this.voiceGender;
		}
	}

	/**
	 * Reruns setLanguage with the stored code, so a language must be set first; e.g. after "en",
	 * setGender("male") gives "usenglishmale".
	 */
	public final void setGender(final String voiceGender) {
		this.voiceGender = voiceGender;
		this.setLanguage(this.languageCode);
	}
}
