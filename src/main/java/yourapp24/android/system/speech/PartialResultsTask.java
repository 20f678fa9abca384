/*
 * Hands one batch of partial results to a SpeechListener by storing them on it. In single-shot
 * mode it then posts a recognizer stop to the main thread; in continuous mode it marks the results
 * as delivered and passes them to the callback.
 */
package yourapp24.android.system.speech;

import java.util.ArrayList;

import yourapp24.view.listener.ListListener;

final class PartialResultsTask implements Runnable {
	
	final SpeechListener owner;
	private final ArrayList results;
	private final boolean continuous;
	private final ListListener callback;
	
	PartialResultsTask(SpeechListener owner, ArrayList results, boolean continuous, ListListener callback) {
		this.owner = owner;
		this.results = results;
		this.continuous = continuous;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		owner.partialResults = results;
		if (!continuous) {
			owner.service.runOnMainThread(new StopAfterResultsTask(this));
		} else {
			owner.resultsDelivered = true;
			callback.onResults(results);
		}
	}
	
}
