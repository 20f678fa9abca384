/*
 * Turns on the speakerphone; startCall posts this with a one-second delay.
 */
package yourapp24.android.system;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

final class SpeakerOnRunnable implements Runnable {
	private final Activity activity;

	SpeakerOnRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		// The Handler delay, not this code, gives the call time to start.
		audioManager.setSpeakerphoneOn(true);
	}
}
