/*
 * Stops the shared static recognizer. SilenceTimeoutTask posts it after one second without partial
 * results.
 */
package yourapp24.android.system.speech;

final class StopAfterTimeoutTask implements Runnable {
	
	final SilenceTimeoutTask task;
	
	StopAfterTimeoutTask(SilenceTimeoutTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		SystemSpeechRecognizer.recognizer.stopListening();
	}
	
}
