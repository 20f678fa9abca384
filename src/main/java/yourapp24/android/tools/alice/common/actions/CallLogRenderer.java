/*
 * Builds the event list screen. It inflates a list container and walks the events in order. For
 * each event it adds a date header when the day differs from the previous header, then a row with
 * the title and the hour-minute time. Each row gets three handlers that share one
 * DeleteConfirmAction: the delete button starts it, a tap opens the event, and a long press offers
 * open or delete. The finished view is shown with the host's in animation.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.CalendarEvent;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;

final class CallLogRenderer implements Runnable {
	final CalendarAction parent;
	private final ArrayList entries;

	CallLogRenderer(CalendarAction calendarAction, ArrayList list) {
		this.parent = calendarAction;
		this.entries = list;
	}

	public final void run() {
		final View view = this.parent.host.activity.getLayoutInflater().inflate(
				LayoutIds.calendarEventList, this.parent.host.container, false);

		// Every entry is added to this one list, and the same instance goes to every row's delete
		// action. Deletions remove from it, and an empty list tells DeleteClickListener that the
		// last row is gone.
		ArrayList deleted = new ArrayList();
		LinearLayout layout = (LinearLayout)view.findViewById(ViewIds.eventList);

		GregorianCalendar lastDate = null;
		for (int i = 0; i < this.entries.size(); i++) {

			final CalendarEvent key = (CalendarEvent) this.entries.get(i);
			GregorianCalendar current = new GregorianCalendar();

			// startMillis is a string of epoch milliseconds; a non-numeric value makes parseLong
			// throw, and the list is not built.
			current.setTimeInMillis(Long.parseLong(key.startMillis));

			deleted.add(key);

			final View entryLayout = this.parent.host.activity.getLayoutInflater().inflate(LayoutIds.calendarEventItem,
					this.parent.host.container, false);

			final ImageButton actionButton = (ImageButton)entryLayout.findViewById(ViewIds.deleteButton);
			TextView titleLabel = (TextView)entryLayout.findViewById(ViewIds.eventTitle);
			TextView timeLabel = (TextView)entryLayout.findViewById(ViewIds.eventTime);

			final DeleteConfirmAction action = new DeleteConfirmAction(this,
					key, deleted, layout, entryLayout, view);
			// Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. Only the last header's date is
			// compared, so entries at 09:00 and 17:00 on one day share a header, and the order of
			// the entries decides how many headers appear.
			String id;
			// add a date header whenever the day changes
			if ((lastDate == null)
					|| (lastDate.get(5) != current
							.get(5))
							|| (lastDate.get(2) != current
							.get(2))
							|| (lastDate.get(1) != current
							.get(1))) {
				final View titleLayout = this.parent.host.activity
						.getLayoutInflater().inflate(LayoutIds.calendarDateHeader,
								this.parent.host.container, false);

				TextView dateLabel = (TextView)titleLayout
						.findViewById(ViewIds.dateText);

				// Calendar field 7 is DAY_OF_WEEK (Sunday = 1), as getDayName takes it; MONTH is
				// zero-based, so March gives month index 2.
				id = this.parent.host.dateSpeech.getDayName(current
						.get(7))
						+ ", "
						+ current.get(5)
						+ ". "
						+ this.parent.host.dateSpeech.getMonthName(current
								.get(2)) + " " + current.get(1);

				dateLabel.setText(id);

				layout.addView(titleLayout);
				
				// Updated only when a header is added, which is enough because an entry on the
				// same day leaves it unchanged.
				lastDate = current;}

			titleLabel.setText(key.title);
			timeLabel.setText(DateTimeSpeech.formatHourMinute(current, this.parent.host.currentKey));

			
			actionButton.setOnClickListener(new ActionClickListener(this,action));

			entryLayout.setOnClickListener(new CallClickListener(this,key));

			// The long-press menu gets the same delete action as the button, so both paths go
			// through one confirmation dialog.
			entryLayout.setOnLongClickListener(new LongClickMenuListener(this,key,action));

			layout.addView(entryLayout);

		}

		
		ViewAnimation animation = new ViewAnimation(view,
				this.parent.host.inAnimation);
		this.parent.host.ui.showScreen(animation);
	}
}
