/*
 * A local action, since isLocal is true, that shows the apps through ShowAppsCallback. The
 * callback runs at once when the host is ready, or is stored for later otherwise.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class ShowAppsAction extends BaseAction {

	@Override
	public final boolean isLocal() {
		return(true);
	}

	@Override
	public final boolean handle(final AbstractService alice, final MatchResult execution, final boolean fast, final Lifecycle callback) {

		// The base handling runs first, before host is read below.
		super.handle(alice, execution, fast, callback);

		Lifecycle listener = new ShowAppsCallback(this);

		// Same ready check as PromptHandler: start now, or park the listener as pendingCallback
		// behind a toast.
		if(host.ready) {
			listener.start();
		} else {
			host.ui.showNotice(host.activity.getString(StringIds2.serviceNotReady));
			host.pendingCallback = listener;
		}

		// true is returned in both branches, even when the listener is only stored as pending.
		return(true);
	}
}
