/*
 * Reacts to a tap on a task row's checkbox by running either UncheckTask or CheckTask for entry i
 * of the shared list. By the time onClick runs, the CheckBox has already toggled, so its new state
 * decides the direction.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import yourapp24.aivc.api.Suggestion;

import java.util.List;

/** Aktiviert oder deaktiviert den entsprechenden Eintrag. */
final class CheckClickListener implements View.OnClickListener {
	private final TextView content;
	private final TextView title;
	private final int i;
	private final List<Suggestion> tasks;
	final AddTaskDialogCommand owner;
	private final CheckBox check;

	CheckClickListener(final AddTaskDialogCommand owner,
			final CheckBox check, final List<Suggestion> tasks,
			final int i, final TextView title, final TextView content) {
		this.owner = owner;
		this.check = check;
		this.tasks = tasks;
		this.i = i;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void onClick(final View view) {
		// Anklicken -> markieren / demarkieren
		if (!this.check.isChecked()) {
			new UncheckTask(this, this.tasks, this.i, this.title,
					this.content).run();
		} else {
			new CheckTask(this, this.tasks, this.i, this.title,
					this.content).run();
		}
	}

}
