package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.tools.alice.common.storage.LocationReminder;

/**
 * Tapping a card opens the reminder store's dialog for that reminder.
 */
final class OpenItemClickListener implements View.OnClickListener {
	final ResultListBuilder parent;
	
	private final LocationReminder item;
	
	OpenItemClickListener(ResultListBuilder parent, LocationReminder item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// open item
		parent.action.host.setDialog(
				parent.action.host.locations.showReminderDialog(parent.action.host.activity, item));
	}
}
