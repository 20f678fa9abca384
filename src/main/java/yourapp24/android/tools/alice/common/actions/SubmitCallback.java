package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

/**
 * Echoes the typed text back in a message and closes the progress dialog when that message ends.
 */
final class SubmitCallback extends TimeAction {

	final SupportHolder support;

	private final EditText input;

	SubmitCallback(final SupportHolder supportParam, final EditText inputParam) {
		support = supportParam;
		input = inputParam;
	}

	@Override
	public final void execute(final MatchResult execution) {

		Lifecycle icl = new SubmitCallbackListener(this);

		// The progress cannot be cancelled while the message plays; SubmitCallbackListener
		// dismisses it.
		support.support.host.progress.setCancelable(false);

		String message = input.getText().toString();

		message = String.format(support.support.host.strings.get(StringIds.submittedMessage), message);

		support.support.showMessage(message, null, icl);
	}
}
