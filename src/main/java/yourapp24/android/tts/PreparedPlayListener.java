/*
 * Set by speakOnline: once prepared, starts playback if speaking is still set; if speaking was
 * cleared, as stopPlayback does, it resets and reports done with a null message.
 */
package yourapp24.android.tts;

import android.media.MediaPlayer;

final class PreparedPlayListener implements MediaPlayer.OnPreparedListener {
	final ISpeechTts owner;

	PreparedPlayListener(final ISpeechTts owner) {
		this.owner = owner;
	}

	@Override
	public final void onPrepared(final MediaPlayer mediaPlayer) {
		if (ISpeechTts.player != null && this.owner.speaking) {
			ISpeechTts.player.start();
		}
		else {
			this.owner.notifyDone((String)null);
		}
	}
}
