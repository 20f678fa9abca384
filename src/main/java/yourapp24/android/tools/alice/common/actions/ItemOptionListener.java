/*
 * Acts on the choice from the reminder options dialog: index 0 opens the reminder's own dialog
 * through host.setDialog, and index 1 starts the delete confirmation lifecycle.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;

import yourapp24.android.tools.alice.common.storage.LocationReminder;
import yourapp24.aivc.api.Lifecycle;

final class ItemOptionListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener parent;
	
	private final LocationReminder item;
	private final Lifecycle callback;
	
	ItemOptionListener(ItemLongClickListener parent, LocationReminder item, Lifecycle callback) {
		this.parent = parent;
		this.item = item;
		this.callback = callback;			
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// open item
			parent.parent.action.host.setDialog(
					parent.parent.action.host.locations.showReminderDialog(parent.parent.action.host.activity, item));			
		} else if (which == 1) {
			callback.start();
		}
		
		// Any other index does nothing, but the options dialog is dismissed in every case.
		dialog.dismiss();
	}
}
