/*
 * Turns a button tap into a run of the TimeAction handed in at construction, so the tap and any
 * other trigger of that command follow one path. The tapped view is never read.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import yourapp24.aivc.api.TimeAction;

final class AlarmCancelClickListener implements
View.OnClickListener {
	private final TimeAction command;
	final FilterDialogRunnable owner;

	AlarmCancelClickListener(
			final FilterDialogRunnable owner,
			final TimeAction command) {
		this.owner = owner;
		this.command = command;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(final View view) {
		// A click runs the command with null as match, so the command must accept that.
		this.command.execute(null);
	}
}
