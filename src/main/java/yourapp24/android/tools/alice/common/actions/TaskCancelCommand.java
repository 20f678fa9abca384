/*
 * Cancels task creation by writing a cancel result into the dialog's action, reached through
 * owner.owner. It sets a taskCanceled title, no status text and saved false, and then starts the
 * updater handed in at construction.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.StringIds;

final class TaskCancelCommand extends TimeAction {
	private final Lifecycle updater;
	final AddTaskDialogBuilder owner;

	TaskCancelCommand(
			final AddTaskDialogBuilder owner,
			final Lifecycle updater) {
		this.owner = owner;
		this.updater = updater;
	}

	@Override
	public final void execute(final MatchResult match) {
		// Vorzeitig beenden
		this.owner.owner.title = this.owner.owner.host.resources
		.randomResourceString(StringIds.taskCanceled);
		this.owner.owner.statusText = null;
		// saved is left false here, so the updater sees that nothing was stored.
		this.owner.owner.saved = false;
		// The fields are set first. The updater then closes the dialog and reports taskCanceled.
		this.updater.start();
	}
}
