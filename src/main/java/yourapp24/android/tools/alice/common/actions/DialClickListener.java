/*
 * Shows help for the calling screen's voice commands: the command map built by CallingViewBinder
 * goes to the session holder, and the result becomes the host's current dialog.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.ResultMap;

final class DialClickListener implements View.OnClickListener {
	final CallingViewBinder parent;
	private final ResultMap actions;

	DialClickListener(CallingViewBinder callingViewBinder,
			ResultMap actions) {
		this.parent = callingViewBinder;
		this.actions = actions;
	}

	public void onClick(View v) {
		this.parent.parent.parent.host.setDialog(this.parent.parent.parent.host.sessionHolder.showRemindersHelp(this.actions, false));
	}
}
