/*
 * Handles a command by queueing its work on the host handler instead of running it inside handle.
 * A DeferredExecutor later continues with the same request, callback and restart flag.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class DeferredActionHandler extends BaseAction {
	
	@Override
	public final boolean isLocal() {
		return false;
	}

	@Override
	public final boolean handle(AbstractService source, MatchResult request, boolean restart, Lifecycle callback1) {
		super.handle(source, request, restart, callback1);
		host.handler.post(new DeferredExecutor(this, request, callback1, restart));
		return true;
	}
}
