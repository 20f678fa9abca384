/*
 * Turns on the speakerphone one second after callNumber posts this to a Handler.
 */
package yourapp24.android.system;

import android.content.Context;
import android.media.AudioManager;

final class DelayedSpeakerEnabler implements Runnable {
	final TelephonyHelper owner;

	DelayedSpeakerEnabler(TelephonyHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			// This waits on the thread that runs it, so the call has time to start first.
			Thread.sleep(1000);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		AudioManager audioManager = (AudioManager) owner.context
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(true);
	}
}
