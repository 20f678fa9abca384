/*
 * Saves a new task from the add-task dialog by passing its title to the owning action's taskList
 * together with a TaskSaveCallback. That callback carries the updater on.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;

final class TaskConfirmCommand extends TimeAction {
	/**
	 * The field is read only when execute runs, so the saved text is whatever was typed or
	 * dictated by then, not at construction.
	 */
	private final EditText title;
	private final Lifecycle updater;
	final AddTaskDialogBuilder owner;

	TaskConfirmCommand(
			final AddTaskDialogBuilder owner,
			final EditText title,
			final Lifecycle updater) {
		this.owner = owner;
		this.title = title;
		this.updater = updater;
	}

	@Override
	public final void execute(final MatchResult match) {
		// Saves the current field text through addTask. The callback sets the result and
		// closes the dialog, and match is not used.
		this.owner.owner.taskList
		.addTask(this.title.getText()
				.toString(),
				new TaskSaveCallback(this,
						this.updater));
	}
}
