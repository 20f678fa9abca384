/*
 * Handles the task action named by the request's escaped %TYPE% field: "addTask" opens the add
 * dialog and "showTask" lists the stored tasks. Each handle call creates a fresh TaskDatabase in
 * taskList. The listeners and tasks reach it later through their owner chains to check, uncheck,
 * delete or edit entries. Every list row gets listeners that hold the shared list and that row's
 * index. After the list is shown, a summary string is chosen by the number of open tasks. An empty
 * list or any thrown error yields a status message instead.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Paint;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.SuggestionService;
import yourapp24.aivc.api.Suggestion;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.storage.TaskDatabase;

import java.util.List;

/** Zeigt den Dialog zum Anlegen einer Aufgabe. */
public final class AddTaskDialogCommand extends BaseAction {
	/** Aufgabe wurde gespeichert. */
	boolean saved;
	/** Rückmeldung nach dem Schließen des Dialogs. */
	String title;
	/** Zusätzlicher Anzeigetext der Rückmeldung. */
	String statusText;
	/** Animationsobjekt für aktuellen Dialog. */
	ViewAnimation dialogView;
	/** Zugriff auf die Aufgabentabelle. */
	SuggestionService taskList;

	@Override
	public final boolean isLocal() {
		return true;
	}

	@Override
	public final boolean handle(final AbstractService service,
			final MatchResult request, final boolean recursive,
			final Lifecycle callback) {
		super.handle(service, request, recursive, callback);

		// Any other %TYPE% value, or null, matches neither branch, and handle still returns true.
		final String command = CommandXmlLoader.escapeXml(request.fields
				.findByName("%TYPE%"));

		// A new database handle replaces any earlier one on every call, before either branch runs.
		this.taskList = new TaskDatabase(this.host.activity);

		if (command != null && command.equals("addTask")) {
			showAddDialog();
		} else if (command != null && command.equals("showTask")) {
			String text = null;
			String statusText = null;

			// Any throwable from reading entries or building the views ends in the tasksError
			// message instead of propagating.
			try {
				final List<Suggestion> tasks = this.taskList
				.getEntries();
				final int length = tasks.size();

				if (tasks != null
						&& length > 0) {
					final LinearLayout dialogView = (LinearLayout) this.host.activity
					.getLayoutInflater()
					.inflate(
							LayoutIds.taskList,
							null);
					final LinearLayout entries = (LinearLayout) dialogView
					.findViewById(ViewIds.taskEntries);
					entries.setPadding(10, 10,
							10, 10);
					final ImageButton reset = (ImageButton) dialogView
					.findViewById(ViewIds.resetButton);
					// Counts open tasks: starts at the total and drops by one for each entry with
					// status 1.
					int correct = length;

					// Each entry gets its own inflated row, added to the entries container in list
					// order.
					for (int i = 0; i < length; i++) {
						final LinearLayout view = (LinearLayout) this.host.activity
						.getLayoutInflater()
						.inflate(
								LayoutIds.taskListEntry,
								null);
						final TextView title = (TextView) view
						.findViewById(ViewIds.taskTitle);
						final TextView content = (TextView) view
						.findViewById(ViewIds.taskContent);
						final CheckBox check = (CheckBox) view
						.findViewById(ViewIds.taskCheck);
						final ImageButton delete = (ImageButton) view
						.findViewById(ViewIds.taskDelete);
						final ImageButton edit = (ImageButton) view
						.findViewById(ViewIds.taskEdit);
						title.setText(tasks.get(i).title);
						content.setText(tasks.get(i).notes);

						// Status 1 marks a finished task, which is shown checked and struck through.
						if (tasks.get(i).status == 1) {
							check.setChecked(true);
							title.setPaintFlags(title
									.getPaintFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
							content.setPaintFlags(content
									.getPaintFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
							correct--;
						}
						// The check, delete and edit listeners all capture index i into the same
						// tasks list, so each acts on the entry shown in its row.
						check.setOnClickListener(new CheckClickListener(
								this, check,
								tasks, i, title,
								content));
						delete.setOnClickListener(new TaskDeleteClickListener(
								this, tasks,
								i, dialogView,
								entries, view));
						edit.setOnClickListener(new EditEntryClickListener(
								this, tasks,
								i, title,
								content));
						entries.addView(view);
					}

					// Reset gets a single listener for the whole list, not one per row.
					reset.setOnClickListener(new ResetClickListener(this));

					final ViewAnimation animation = new ViewAnimation(
							dialogView,
							this.host.inAnimation);
					this.host.ui
					.showScreen(animation);

					// Example: with 3 tasks and one of them finished, correct ends at 2, which
					// selects the tasksOpen template filled with 2. The values 0 and 1 use their
					// own templates without a number.
					if (correct == 0) {
						text = String
						.format(this.host.resources
								.randomResourceString(StringIds.allTasksDone));
					} else if (correct == 1) {
						text = String
						.format(this.host.resources
								.randomResourceString(StringIds.oneTaskOpen));
					} else {
						text = String.format(
								this.host.resources.randomResourceString(StringIds.tasksOpen),
								correct);
					}
				} else {
					// With no entries, no view is shown, and the same string serves as both spoken
					// text and status text.
					statusText = String
					.format(this.host.resources.randomResourceString(StringIds.noTasks));
					text = statusText;
				}
			} catch (final Throwable error) {
				statusText = String.format(this.host.resources
						.randomResourceString(StringIds.tasksError));
				text = statusText;
			}

			// On success statusText stays null, so only the summary text is reported.
			showMessage(text, statusText, this.callback);
		}

		return true;
	}

	/** Zeigt den Dialog zum Anlegen einer neuen Aufgabe an. */
	public final void showAddDialog() {
		// The base class inflates the layout, and AddTaskDialogBuilder wires the view once it is
		// ready.
		super.inflateLayout(LayoutIds.addTaskDialog, null,
				new AddTaskDialogBuilder(this));
	}
}
