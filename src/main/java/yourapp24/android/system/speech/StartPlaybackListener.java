/*
 * Starts the owner's current beepPlayer, not the player passed in, ignoring any failure; playBeep
 * also calls it directly right after creating the player.
 */
package yourapp24.android.system.speech;

import android.media.MediaPlayer;

final class StartPlaybackListener
	implements MediaPlayer.OnPreparedListener {

	final SystemSpeechRecognizer owner;

	StartPlaybackListener(SystemSpeechRecognizer owner){
		this.owner = owner;
	}

	@Override
	public final void onPrepared(MediaPlayer player) {
		try{
			owner.beepPlayer.start();
		}catch(Throwable t){
		}
	}

}
