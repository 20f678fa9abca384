/*
 * Entry point for navigation commands: handle runs the base handling, posts a NavigationRunnable
 * to the host's handler and reports the command as handled.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.Preferences;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class NavigationAction extends BaseAction {
	@Override
	public final boolean isLocal() {
		// Counts as local whenever the navigation_type preference is anything other than its
		// default "0".
		return !Preferences.getString("navigation_type", "0").equals("0");
	}

	@Override
	public final boolean handle(AbstractService service, MatchResult response,
			boolean showPara, Lifecycle callback) {
		super.handle(service, response, showPara, callback);
		host.handler.post(new NavigationRunnable(this, response, callback));
		return true;
	}
}
