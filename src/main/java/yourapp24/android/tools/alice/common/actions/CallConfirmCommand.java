/*
 * Lets a spoken confirm reach the confirm listener. It sets started to true before delegating, so
 * the call counts as started even if the listener does not set the flag. match is ignored.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;

/**
 * Spoken confirm; passes a null view, so the wrapped listener must not use its argument.
 */
final class CallConfirmCommand extends TimeAction {
	final CallingViewBinder parent;
	private final View.OnClickListener listener;

	CallConfirmCommand(CallingViewBinder binder,
			View.OnClickListener listener) {
		this.parent = binder;
		this.listener = listener;
	}

	public void execute(MatchResult match) {
		this.parent.parent.started = true;
		this.listener.onClick(null);
	}
}
