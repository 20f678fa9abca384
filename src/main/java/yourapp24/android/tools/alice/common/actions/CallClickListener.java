/*
 * Opens one calendar event through the host's calendar query when its row is tapped, reaching the
 * host through the renderer and its calendar action.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.system.CalendarEvent;

final class CallClickListener implements View.OnClickListener {
	final CallLogRenderer parent;

	private final CalendarEvent entry;

	CallClickListener(CallLogRenderer renderer,
			CalendarEvent event) {
		this.parent = renderer;
		this.entry = event;
	}

	public void onClick(View v) {
		this.parent.parent.host.calendarQuery.open(this.entry);
	}
}
