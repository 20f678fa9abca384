/*
 * Opens a confirmation AlertDialog before a task row is deleted and leaves the deletion itself to
 * DeleteConfirmListener. AddTaskDialogCommand captures the list, the index and the three layouts
 * at construction, so each listener belongs to exactly one row. If no button is tapped, nothing is
 * deleted.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.AlertDialog;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import yourapp24.aivc.api.Suggestion;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.StyleIds;

import java.util.List;

/** Öffnet den Löschen-Dialog. */
final class TaskDeleteClickListener implements View.OnClickListener {
	private final LinearLayout row;
	private final LinearLayout entries;
	/**
	 * The three layouts are not touched here. They are only passed on to DeleteConfirmListener,
	 * which acts on them after OK.
	 */
	private final LinearLayout dialogView;
	/**
	 * i indexes tasks. It must still be valid when the click runs, since tasks.get(i) gives the
	 * title, and DeleteConfirmListener receives the same list and index.
	 */
	private final int i;
	private final List<Suggestion> tasks;
	final AddTaskDialogCommand owner;

	TaskDeleteClickListener(final AddTaskDialogCommand owner,
			final List<Suggestion> tasks, final int i,
			final LinearLayout dialogView, final LinearLayout entries,
			final LinearLayout row) {
		this.owner = owner;
		this.tasks = tasks;
		this.i = i;
		this.dialogView = dialogView;
		this.entries = entries;
		this.row = row;
	}

	@Override
	public final void onClick(final View view) {
		// Below API level 14 the builder gets the activity wrapped in a fixed theme resource. From
		// 14 on, the activity is used as it is.
		final AlertDialog.Builder alertDialog = Build.VERSION.SDK_INT < 14 ? new AlertDialog.Builder(
				new ContextThemeWrapper(this.owner.host.activity,
						StyleIds.dialogTheme))
				: new AlertDialog.Builder(this.owner.host.activity);
		// Asks before deleting and shows the task title. Only OK leads to the delete, while cancel
		// just closes.
		alertDialog.setTitle(StringIds2.deleteTask)
		.setMessage(this.tasks.get(this.i).title)
		.setPositiveButton(android.R.string.ok,
				new DeleteConfirmListener(this, this.tasks, this.i,
						this.dialogView, this.entries, this.row))
						.setNegativeButton(android.R.string.cancel, null).show();
	}
}
