/*
 * Carries the matched handler, match and flags from TaskRunnable into AbstractService.dispatch, so
 * the action runs either on the worker thread or wherever runCallback chooses to start it.
 */
package yourapp24.aivc.api;

import yourapp24.aiml.MatchResult;
import yourapp24.b.d.action.ActionHandler;

/**
 * Dispatches the handler with a CompletionCallback that wraps the caller's callback. stop() does
 * the same as start().
 */
final class ExecuteCallback implements Lifecycle {

	final TaskRunnable runnable;
	
	private final ActionHandler handler;
	private final MatchResult result;
	private final boolean silent;
	private final boolean needsNetwork;
	private final Lifecycle callback;

	ExecuteCallback(TaskRunnable runnable, ActionHandler handler, MatchResult result, boolean silent, boolean offline, Lifecycle callback) {
			this.runnable = runnable;
			this.handler = handler;
			this.result = result;
			this.silent = silent;
			// TaskRunnable passes its remote flag here; when true, CompletionCallback calls
			// runCallback(null) before forwarding the outcome.
			this.needsNetwork = offline;
			this.callback = callback;
			
	}

	@Override
	public final void start() {
		this.runnable.startCallback.service.dispatch(this.handler, this.result, this.silent, new CompletionCallback(this, this.needsNetwork, this.callback));
	}


	@Override
	public final void stop() {
		this.start();
	}
}
