/*
 * Asks the user to confirm deleting one location reminder, using an alert with a fixed title and
 * the reminder's title as its message. OK hands the same reminder, list and views to a
 * ConfirmDeleteListener, which does the deletion; Cancel has no listener and only closes the
 * dialog.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.AlertDialog;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.StyleIds;
import yourapp24.android.tools.alice.common.storage.LocationReminder;
import yourapp24.android.tools.alice.common.storage.ReminderList;
import yourapp24.aivc.api.Lifecycle;

final class ConfirmDeleteDialog implements Lifecycle {
	final ResultListBuilder parent;
	
	private final LocationReminder item;
	private final ReminderList items;
	private final LinearLayout root;
	private final View card;
	private final View layout;
	
	ConfirmDeleteDialog(ResultListBuilder parent, LocationReminder item, ReminderList items, LinearLayout root, View card, View layout) {
		this.parent = parent;
		this.item = item;
		this.items = items;
		this.root = root;
		this.card = card;
		this.layout = layout;
	}

	@Override
	public final void start() {
		// Before Ice Cream Sandwich, the activity is wrapped with the app's dialog theme; newer
		// versions use the activity itself.
		AlertDialog.Builder b = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH?
				new AlertDialog.Builder(new ContextThemeWrapper(parent.action.host.activity, StyleIds.dialogTheme)) :
				new AlertDialog.Builder(parent.action.host.activity);
		
		b.setTitle(StringIds2.deleteReminderTitle).setMessage(item.title)
			.setPositiveButton(android.R.string.ok, new ConfirmDeleteListener(this, item, items, root, card, layout))
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}

	/**
	 * Stopping opens the same confirmation dialog as start.
	 */
	@Override
	public final void stop() {
		start();
	}
}
