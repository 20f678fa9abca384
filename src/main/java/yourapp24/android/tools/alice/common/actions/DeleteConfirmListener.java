/*
 * Handles a click on a dialog button by running DeleteTask for entry i. It passes along the list
 * view, its entries container and the row to remove once the delete succeeds.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import yourapp24.aivc.api.Suggestion;

import java.util.List;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final LinearLayout row;
	private final LinearLayout entries;
	private final LinearLayout dialogView;
	private final int i;
	private final List<Suggestion> tasks;
	final TaskDeleteClickListener owner;

	DeleteConfirmListener(final TaskDeleteClickListener owner,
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
	public final void onClick(final DialogInterface dialog, final int which) {
		// Eintrag löschen
		new DeleteTask(this, this.tasks, this.i, this.dialogView, this.entries,
				this.row).run();
	}
}
