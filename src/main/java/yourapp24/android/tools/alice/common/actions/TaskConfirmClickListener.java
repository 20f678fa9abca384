/*
 * Lets the confirm button run the TimeAction that AddTaskDialogBuilder passes in. Because the view
 * argument is never read, the listener can be attached to any button.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import yourapp24.aivc.api.TimeAction;

final class TaskConfirmClickListener implements
View.OnClickListener {
	private final TimeAction command;
	final AddTaskDialogBuilder owner;

	TaskConfirmClickListener(
			final AddTaskDialogBuilder owner,
			final TimeAction command) {
		this.owner = owner;
		this.command = command;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(final View view) {
		// A click runs the same command as the spoken trigger, with no match result.
		this.command.execute(null);
	}
}
