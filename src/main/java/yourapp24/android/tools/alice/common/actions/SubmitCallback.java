package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

/**
 * Echoes the typed text back in a message and resumes the form's voice commands when that message
 * ends.
 */
final class SubmitCallback extends TimeAction {

	final MessageViewBinder support;

	private final EditText input;

	SubmitCallback(final MessageViewBinder supportParam, final EditText inputParam) {
		support = supportParam;
		input = inputParam;
	}

	@Override
	public final void execute(final MatchResult execution) {

		Lifecycle icl = new SubmitCallbackListener(this);

		// The form's voice commands pause while the message plays; SubmitCallbackListener
		// resumes them.
		support.owner.host.sessionHolder.scheduleUpdate(false);

		String message = input.getText().toString();

		message = String.format(support.owner.host.resources.randomResourceString(StringIds.submittedMessage), message);

		support.owner.showMessage(message, null, icl);
	}
}
