/*
 * Runs on the host handler for DeferredActionHandler. It builds a TranslateTask from the stored
 * owner, callback, restart flag and request, then feeds the request straight into the task's
 * onResult.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;

final class DeferredExecutor implements Runnable {
	final DeferredActionHandler owner;
	private final MatchResult request;
	private final Lifecycle callback;
	private final boolean restart;

	DeferredExecutor(DeferredActionHandler owner1, MatchResult request1, Lifecycle callback1,
			boolean restart1) {
		owner = owner1;
		request = request1;
		callback = callback1;
		restart = restart1;
	}

	@Override
	public final void run() {
		TranslateTask task = new TranslateTask(owner, callback, restart, request);
		task.onResult(request);
	}
}
