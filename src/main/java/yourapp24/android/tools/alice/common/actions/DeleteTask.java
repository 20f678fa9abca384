/*
 * Asks the task database to delete entry i of the shared list. It reaches the database through the
 * confirm listener, the row's delete listener and the list command. The row views are only handed
 * on to DeleteCallback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;
import yourapp24.aivc.api.Suggestion;

import java.util.List;

final class DeleteTask implements Runnable {
	private final LinearLayout row;
	private final LinearLayout entries;
	private final LinearLayout dialogView;
	private final int i;
	private final List<Suggestion> tasks;
	final DeleteConfirmListener owner;

	DeleteTask(final DeleteConfirmListener owner,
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
	public final void run() {
		// Sends entry i to deleteTask. The row stays in the list until DeleteCallback
		// reports success.
		this.owner.owner.owner.taskList.deleteTask(this.tasks
				.get(this.i), new DeleteCallback(this, this.dialogView,
						this.entries, this.row));
	}
}
