/*
 * Builds and shows, on the UI thread, a screen of reminder cards with a location header before
 * each run of reminders that share a location title. Every card gets an open click, a long-press
 * options menu and a delete button; the last two both start the same ConfirmDeleteDialog. The
 * cards share one copy of the list, which deletions shrink until the screen is removed.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.storage.LocationReminder;
import yourapp24.android.tools.alice.common.storage.ReminderList;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.aivc.api.Lifecycle;

/**
 * Builds the list of location reminders, grouped by location
 */
final class ResultListBuilder implements Runnable {
	final CalendarAction action;

	/**
	 * The source list is only read; deletions act on the copy made in run.
	 */
	private final ReminderList items;

	ResultListBuilder(CalendarAction action, ReminderList items) {
		this.action = action;
		this.items = items;
	}

	@Override
	public final void run() {
		String lastLocation = null;

		// inflate list layout
		View layout = action.host.activity.getLayoutInflater().inflate(
				LayoutIds.reminderList, null);

		// The copy is filled as the cards are made, and each ConfirmDeleteDialog keeps a reference
		// to it. run finishes on the UI thread before any tap is handled, so by then the copy
		// holds every shown reminder.
		ReminderList items = new ReminderList();
		LinearLayout root = (LinearLayout) layout.findViewById(ViewIds.reminderContainer);

		for (int i = 0; i < this.items.size(); ++i) {
			final LocationReminder item = this.items.get(i);

			items.add(item);

			View card = action.host.activity.getLayoutInflater().inflate(
					LayoutIds.reminderItem, root, false);
			ImageButton b = (ImageButton) card.findViewById(ViewIds.deleteButton);
			TextView title = (TextView) card.findViewById(ViewIds.itemTitle);
			TextView date = (TextView) card.findViewById(ViewIds.itemDate);

			// hide date
			date.setVisibility(View.GONE);

			// Headers only mark a change from the previous item, so titles A, A, B, A yield three
			// headers. Grouping therefore needs the list sorted by location.
			if (lastLocation == null || !lastLocation.equals(item.locationTitle)) {
				View lead = action.host.activity.getLayoutInflater().inflate(
						LayoutIds.locationHeader, root, false);

				((TextView) lead.findViewById(ViewIds.locationTitle)).setText(action.host.locations.getAddressTitle(item.locationTitle));

				root.addView(lead);

				lastLocation = item.locationTitle;
			}

			final Lifecycle callback = new ConfirmDeleteDialog(this, item,
					items, root, card, layout);

			// set data
			title.setText(item.title);

			b.setOnClickListener(new CallbackClickListener(this, callback));

			card.setOnClickListener(new OpenItemClickListener(this, item));
			card.setOnLongClickListener(new ItemLongClickListener(this, item,
					callback));

			root.addView(card);
		}

		ViewAnimation transition = new ViewAnimation(layout,
				action.host.inAnimation);
		action.host.ui.showScreen(transition);
	}
}
