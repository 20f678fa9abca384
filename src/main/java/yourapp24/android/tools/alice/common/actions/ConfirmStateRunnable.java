/*
 * Closes the add-task dialog on the UI thread and reports its result. It reads dialogView, saved,
 * title, statusText and callback from the AddTaskDialogCommand three owners up, reached through
 * the updater and the builder.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;
import android.widget.EditText;

final class ConfirmStateRunnable implements Runnable {
	private final EditText title;
	private final Button confirmButton;
	private final Button cancelButton;
	final ConfirmStateUpdater owner;

	ConfirmStateRunnable(
			final ConfirmStateUpdater owner,
			final EditText title,
			final Button confirmButton,
			final Button cancelButton) {
		this.owner = owner;
		this.title = title;
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
	}

	@Override
	public final void run() {
		// The text field and both buttons are disabled first, so the dialog takes no further input
		// while it closes and the result is reported.
		this.title.setFocusable(false);
		this.title.setFocusableInTouchMode(false);
		this.confirmButton.setEnabled(false);
		this.cancelButton.setEnabled(false);
		// The dialog's spoken commands end before it closes and the result is reported.
		this.owner.owner.owner.host.sessionHolder.refresh();
		// Dialog ausblenden
		this.owner.owner.owner.host.ui
		.showScreen(this.owner.owner.owner.dialogView,
				this.owner.owner.owner.saved);
		// Ergebnis melden
		this.owner.owner.owner
		.showMessage(this.owner.owner.owner.title,
				this.owner.owner.owner.statusText,
				this.owner.owner.owner.callback);
	}
}
