package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

/**
 * Click handler that runs its action with a null match result.
 */
final class WhatsAppCancelClickListener implements View.OnClickListener {

	final MessageViewBinder support;

	private final TimeAction action;

	WhatsAppCancelClickListener(final MessageViewBinder supportParam, final TimeAction actionParam) {
		support = supportParam;
		action = actionParam;
	}

	@Override
	public final void onClick(final View view) {
		action.execute(null);
	}
}
