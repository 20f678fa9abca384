/*
 * Set by speakOnline: when streamed playback ends it resets the player and reports completion with
 * a null message.
 */
package yourapp24.android.tts;

import android.media.MediaPlayer;

final class CompletionResetListener implements MediaPlayer.OnCompletionListener {
	final ISpeechTts owner;

	CompletionResetListener(final ISpeechTts owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(final MediaPlayer mediaPlayer) {
		this.owner.stopPlayback();
		this.owner.notifyDone((String)null);
	}
}
