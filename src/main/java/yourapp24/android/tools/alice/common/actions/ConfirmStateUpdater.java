/*
 * Lifecycle shared by the confirm and cancel commands. Both start and stop post a
 * ConfirmStateRunnable to the UI thread, which closes the dialog and reports the result stored on
 * the command.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;
import android.widget.EditText;
import yourapp24.aivc.api.Lifecycle;

final class ConfirmStateUpdater implements
Lifecycle {
	private final EditText title;
	private final Button confirmButton;
	private final Button cancelButton;
	final AddTaskDialogBuilder owner;

	ConfirmStateUpdater(
			final AddTaskDialogBuilder owner,
			final EditText title,
			final Button confirmButton,
			final Button cancelButton) {
		this.owner = owner;
		this.title = title;
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
	}

	@Override
	public final void start() {
		this.owner.owner.host.activity
		.runOnUiThread(new ConfirmStateRunnable(this,
				this.title,
				this.confirmButton,
				this.cancelButton));
	}

	@Override
	public final void stop() {
		// stop repeats start, so each call to either method posts another runnable.
		this.start();
	}
}
