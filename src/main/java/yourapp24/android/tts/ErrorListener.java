/*
 * Set by playAudio: logs both error codes, resets the player and reports the what code as text,
 * e.g. what=1 gives "1"; returning false makes the player also call its completion listener.
 */
package yourapp24.android.tts;

import android.media.MediaPlayer;
import android.util.Log;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	final ISpeechTts owner;

	ErrorListener(final ISpeechTts owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onError(final MediaPlayer mediaPlayer, final int n, final int n2) {
		Log.d("ISpeechTTS", "Error: what=" + n + " extra=" + n2);
		this.owner.stopPlayback();
		this.owner.notifyDone(new StringBuilder(String.valueOf(n)).toString());
		return false;
	}
}
