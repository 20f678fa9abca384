/*
 * Reads the add-task dialog's current title back to the user. It pauses speech input, builds the
 * readTask sentence around the typed text and shows it through the owning action with a
 * ReadDoneCallback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;
import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.StringIds;

final class TaskReadCommand extends TimeAction {
	private final EditText title;
	final AddTaskDialogBuilder owner;

	TaskReadCommand(
			final AddTaskDialogBuilder owner,
			final EditText title) {
		this.owner = owner;
		this.title = title;
	}

	@Override
	public final void execute(final MatchResult match) {
		// Recognition is paused while the text is read out, and ReadDoneCallback resumes it.
		this.owner.owner.host.getSpeechInput()
		.stop(false);
		final String rawText = this.title
		.getText().toString();
		// The readTask string is used as a format with the field text as its argument. For
		// example, a format "Task: %s" with the text "Milk" gives "Task: Milk". A format without a
		// placeholder leaves the text out, because String.format ignores the extra argument.
		final String processText = String.format(
				this.owner.owner.host.resources
				.randomResourceString(StringIds.readTask),
				rawText);
		// No status text is passed, only the readTask message with the field text.
		this.owner.owner.showMessage(
				processText, null,
				new ReadDoneCallback(this));
	}
}
