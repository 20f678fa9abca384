/*
 * Set by speakOnline: resets the player and reports the what code as text without logging;
 * returning false also triggers the completion listener.
 */
package yourapp24.android.tts;

import android.media.MediaPlayer;

final class ErrorResetListener implements MediaPlayer.OnErrorListener {
	final ISpeechTts owner;

	ErrorResetListener(final ISpeechTts owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onError(final MediaPlayer mediaPlayer, final int n, final int n2) {
		this.owner.stopPlayback();
		this.owner.notifyDone(new StringBuilder(String.valueOf(n)).toString());
		return false;
	}
}
