/*
 * Runs on the host's handler and resolves one navigation request by passing the response to a new
 * ActionResolver.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;

final class NavigationRunnable implements Runnable {
	private final Lifecycle callback;
	final NavigationAction owner;
	private final MatchResult response;

	NavigationRunnable(NavigationAction action, MatchResult response,
			Lifecycle callback) {
		super();
		owner = action;
		this.response = response;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A new resolver for each request starts with empty text and no pending placeholder.
		new ActionResolver(owner, callback).onResult(response);
	}
}
