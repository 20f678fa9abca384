/*
 * Starts a SearchFlow for an app-launch request; when the host is not ready yet, it shows a notice
 * and parks the flow as the host's pending callback instead of starting it.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class PromptHandler extends BaseAction {

	@Override
	public final boolean isLocal() {
		return(true);
	}

	@Override
	public final boolean handle(final AbstractService alice, final MatchResult request, final boolean fast, final Lifecycle callback) {

		super.handle(alice, request, fast, callback);

		SearchFlow flow = new SearchFlow(this);

		if(! host.ready) {
			host.ui.showNotice(host.activity.getString(StringIds2.serviceNotReady));
			host.pendingCallback = flow;
		} else {
			flow.start();
		}

		return(true);
	}
}
