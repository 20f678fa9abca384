/*
 * Stops the shared static recognizer. PartialResultsTask posts it to the main thread in
 * single-shot mode.
 */
package yourapp24.android.system.speech;

final class StopAfterResultsTask implements Runnable {
	
	final PartialResultsTask task;
	
	StopAfterResultsTask(PartialResultsTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		SystemSpeechRecognizer.recognizer.stopListening();
	}
	
}
