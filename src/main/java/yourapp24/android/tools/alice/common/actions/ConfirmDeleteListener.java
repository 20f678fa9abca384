/*
 * Carries out a confirmed reminder deletion. The store is asked first, and only if it succeeds is
 * the reminder dropped from the shared list and its card removed from the container. Either
 * outcome ends with a reply through the action's showMessage.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.LocationReminder;
import yourapp24.android.tools.alice.common.storage.ReminderList;
import yourapp24.android.animation.ViewAnimation;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ConfirmDeleteDialog parent;
	
	private final LocationReminder item;
	private final ReminderList items;
	private final LinearLayout root;
	private final View card;
	private final View layout;
	
	ConfirmDeleteListener(ConfirmDeleteDialog parent, LocationReminder item, ReminderList items, LinearLayout root, View card, View layout) {
		this.parent = parent;
		this.item = item;
		this.items = items;
		this.root = root;
		this.card = card;
		this.layout = layout;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// delete item
		String reply;
		
		if (parent.parent.action.host.locations.deleteReminder(item)) {
			items.remove(item);
			root.removeView(card);
			
			// items is the list shared by all cards of one screen, so it reaches zero after the
			// last card is deleted; the whole screen then leaves with the out animation.
			if (items.size() <= 0) {
				ViewAnimation transition = new ViewAnimation(layout, parent.parent.action.host.outAnimation);
				parent.parent.action.host.ui.removeScreen(transition);
			}
			
			dialog.dismiss();
			
			reply = parent.parent.action.host.resources.randomResourceString(StringIds.reminderDeleted);
		} else {
			reply = parent.parent.action.host.resources.randomResourceString(StringIds.reminderNotDeleted);
		}
		
		parent.parent.action.showMessage(reply, null, parent.parent.action.callback);
	}
}
