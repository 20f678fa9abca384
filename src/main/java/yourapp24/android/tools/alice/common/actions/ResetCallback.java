package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

/**
 * Updates the status text and continues with the callback.
 */

final class ResetCallback extends TimeAction {

	final SupportHolder support;

	private final Lifecycle callback;

	ResetCallback(final SupportHolder supportParam, final Lifecycle callbackParam) {
		support = supportParam;
		callback = callbackParam;
	}

	/**
	 * The status text is set before the refresh so the refresh shows it, and busy is cleared
	 * before the callback continues.
	 */
	@Override
	public final void execute(final MatchResult result) {
		support.support.statusText = support.support.host.strings.get(StringIds.statusMessage);
		ActionSupport.refresh(support.support);
		support.support.busy = false;
		callback.start2();
	}
}
