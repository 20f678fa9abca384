/*
 * Fills the add-task dialog once its layout is ready. It wraps the view in a ViewAnimation kept on
 * the owning command and prefills the text field from the request's %TEXT% field. It then builds
 * confirm, cancel and read commands. Each command takes its trigger from the current config
 * variable of the same name, and all three go with the read button to
 * EditorUtils.setupEditCommands. Confirm and cancel share one ConfirmStateUpdater that closes the
 * dialog and reports the result.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TextRules;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.editor.EditorUtils;

final class AddTaskDialogBuilder implements ViewCallback {
	final AddTaskDialogCommand owner;

	AddTaskDialogBuilder(final AddTaskDialogCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void onViewReady(final View view) {
		// The animation is stored on the owner so that ConfirmStateRunnable can later hide this
		// same dialog view.
		this.owner.dialogView = new ViewAnimation(
				view,
				this.owner.host.inAnimation);
		final EditText title = (EditText) view
		.findViewById(ViewIds.taskText);
		final Button confirmButton = (Button) view
		.findViewById(ViewIds.confirmButton);
		final Button cancelButton = (Button) view
		.findViewById(ViewIds.cancelButton);
		final ImageButton readButton = (ImageButton) view
		.findViewById(ViewIds.readButton);
		final Variable placeholder = this.owner.request.fields
		.findByName("%TEXT%");

		// Prefill happens only when %TEXT% exists and has a value. The text gets the punctuation
		// rules of the current language key and capitalized sentences, and the cursor is moved to
		// its end.
		if (placeholder != null
				&& placeholder.getValue(true) != null) {
			final String text = placeholder
			.getValue(true);

			title.setText(TextRules
					.capitalizeSentences(((TextRules) this.owner.host.textRules
							.get(this.owner.host.currentKey))
							.applyPunctuationRules(text)));
			title.setSelection(title.getText()
					.length());
		}
		// One updater serves both confirm and cancel, so either path ends in the same
		// close-and-report step.
		final ConfirmStateUpdater updater = new ConfirmStateUpdater(
				this, title,
				confirmButton,
				cancelButton);
		final TimeAction confirmCommand = new TaskConfirmCommand(
				this, title, updater);
		confirmCommand.trigger = this.owner.host.getCurrentConfig().variables
		.findByName("%COMMAND_CONFIRM%");
		confirmButton
		.setOnClickListener(new TaskConfirmClickListener(
				this, confirmCommand));
		final TimeAction cancelCommand = new TaskCancelCommand(
				this, updater);
		cancelCommand.trigger = this.owner.host.getCurrentConfig().variables
		.findByName("%COMMAND_CANCEL%");
		cancelButton
		.setOnClickListener(new TaskCancelClickListener(
				this, cancelCommand));
		final TimeAction readCommand = new TaskReadCommand(
				this, title);
		readCommand.trigger = this.owner.host.getCurrentConfig().variables
		.findByName("%COMMAND_READ%");
		final ResultMap commands = new ResultMap();
		commands.put("%COMMAND_CONFIRM%", confirmCommand);
		commands.put("%COMMAND_CANCEL%", cancelCommand);
		commands.put("%COMMAND_READ%", readCommand);
		EditorUtils.setupEditCommands(
				this.owner.host, title,
				commands, readButton);

		// In silent mode the dialog is never shown, and the prefilled text is confirmed at once
		// with a null argument.
		if (!this.owner.silent) {
			this.owner.host.ui
			.showScreen(this.owner.dialogView);
		} else {
			confirmCommand.execute(null);
		}
	}
}
