/*
 * Set on the shared player by playAudio: when playback ends it logs, resets the player and reports
 * completion with a null message.
 */
package yourapp24.android.tts;

import android.media.MediaPlayer;
import android.util.Log;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final ISpeechTts owner;

	CompletionListener(final ISpeechTts owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(final MediaPlayer mediaPlayer) {
		Log.d("ISpeechTTS", "Completed");
		this.owner.stopPlayback();
		this.owner.notifyDone((String)null);
	}
}
