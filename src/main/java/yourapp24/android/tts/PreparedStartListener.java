/*
 * Set by playAudio with the same rule: start when prepared while speaking is set, else reset and
 * report done with a null message.
 */
package yourapp24.android.tts;

import android.media.MediaPlayer;

final class PreparedStartListener implements MediaPlayer.OnPreparedListener {
	final ISpeechTts owner;

	PreparedStartListener(final ISpeechTts owner) {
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
