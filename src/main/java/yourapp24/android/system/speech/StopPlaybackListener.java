/*
 * On completion stops and releases the owner's current beepPlayer, ignoring failures; the field
 * still refers to the released player until reset or playBeep replaces it.
 */
package yourapp24.android.system.speech;

import android.media.MediaPlayer;

final class StopPlaybackListener
	implements MediaPlayer.OnCompletionListener {

	final SystemSpeechRecognizer owner;

	StopPlaybackListener(SystemSpeechRecognizer owner){
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		try{
			owner.beepPlayer.stop();
			owner.beepPlayer.release();
		}catch(Throwable t){
		}
	}

}
