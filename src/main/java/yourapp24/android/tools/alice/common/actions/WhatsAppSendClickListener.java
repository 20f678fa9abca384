package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

/**
 * Handle click events.
 */

final class WhatsAppSendClickListener implements View.OnClickListener {

	final MessageViewBinder support;

	private final TimeAction action;

	WhatsAppSendClickListener(final MessageViewBinder supportParam, final TimeAction actionParam) {
		support = supportParam;
		action = actionParam;
	}

	/**
	 * Runs the action with no match result.
	 */
	@Override
	public final void onClick(final View view) {
		action.execute(null);
	}
}
