/*
 * Runs on the Timer thread and passes the recognizer stop to the main thread through the service.
 */
package yourapp24.android.system.speech;

import java.util.TimerTask;

final class SilenceTimeoutTask extends TimerTask {
	
	final SpeechListener owner;
	
	SilenceTimeoutTask(SpeechListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.service.runOnMainThread(new StopAfterTimeoutTask(this));
	}
	
}
