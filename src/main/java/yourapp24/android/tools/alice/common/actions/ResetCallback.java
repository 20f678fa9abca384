package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

/**
 * Updates the status text and continues with the callback.
 */

final class ResetCallback extends TimeAction {

	final MessageViewBinder support;

	private final Lifecycle callback;

	ResetCallback(final MessageViewBinder supportParam, final Lifecycle callbackParam) {
		support = supportParam;
		callback = callbackParam;
	}

	/**
	 * The status text is set and the sent flag cleared before the callback shows the form again.
	 */
	@Override
	public final void execute(final MatchResult result) {
		support.owner.text = support.owner.host.resources.randomResourceString(StringIds.statusMessage);
		support.owner.sent = false;
		callback.start();
	}
}
