/*
 * Receives the result of deleting a task. On success it posts ViewRemover to the UI thread to drop
 * the row from the list view and shows a long toast. On error the message goes to the host UI.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;
import android.widget.Toast;
import yourapp24.aivc.api.ResultListener;
import yourapp24.android.tools.alice.common.StringIds2;

final class DeleteCallback implements ResultListener {
	private final LinearLayout row;
	private final LinearLayout entries;
	private final LinearLayout dialogView;
	final DeleteTask owner;

	DeleteCallback(final DeleteTask owner, final LinearLayout dialogView,
			final LinearLayout entries, final LinearLayout row) {
		this.owner = owner;
		this.dialogView = dialogView;
		this.entries = entries;
		this.row = row;
	}

	@Override
	public final void onDone() {
		this.owner.owner.owner.owner.host.activity
		.runOnUiThread(new ViewRemover(this, this.entries, this.row,
				this.dialogView));

		// Bestätigung
		Toast.makeText(this.owner.owner.owner.owner.host.activity,
				this.owner.owner.owner.owner.host.activity
				.getString(StringIds2.taskDeleted),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onError(final String message) {
		this.owner.owner.owner.owner.host.ui.showMessage(message);
	}
}
