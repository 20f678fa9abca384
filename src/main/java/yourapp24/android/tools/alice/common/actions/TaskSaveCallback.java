package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.ResultListener;
import yourapp24.android.tools.alice.common.StringIds;

final class TaskSaveCallback implements
ResultListener {
	private final Lifecycle callback;
	final TaskConfirmCommand owner;

	TaskSaveCallback(
			final TaskConfirmCommand owner,
			final Lifecycle callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onDone() {
		// Result fields are set before the updater runs, because the closing runnable reads them.
		this.owner.owner.owner.title = this.owner.owner.owner.host.resources
		.randomResourceString(StringIds.taskSaved);
		this.owner.owner.owner.statusText = null;
		this.owner.owner.owner.saved = true;
		this.callback.start();
	}

	@Override
	public final void onError(final String message) {
		this.owner.owner.owner.title = this.owner.owner.owner.host.resources
		.randomResourceString(StringIds.taskNotSaved);
		this.owner.owner.owner.statusText = null;
		this.owner.owner.owner.saved = false;
		// Failure shows the error, then stop closes the dialog the same way as start.
		this.owner.owner.owner.host.ui.showMessage(message);
		this.callback.stop();
	}
}
