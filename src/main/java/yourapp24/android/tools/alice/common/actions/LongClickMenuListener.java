/*
 * Opens a two-item menu when an event row is long-pressed, titled with the event title. The choice
 * goes to MenuItemClickListener together with the row's delete confirmation action.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.AlertDialog;
import android.view.View;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.CalendarEvent;
import yourapp24.android.tools.alice.common.StringIds2;

final class LongClickMenuListener implements View.OnLongClickListener {
	final CallLogRenderer parent;
	private final CalendarEvent entry;
	private final Lifecycle action;

	LongClickMenuListener(CallLogRenderer renderer,
			CalendarEvent event, Lifecycle action) {
		this.parent = renderer;
		this.entry = event;
		this.action = action;
	}

	public boolean onLongClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				this.parent.parent.host.activity);
		String[] items = {
				this.parent.parent.host.activity
						.getString(StringIds2.openEvent),
				this.parent.parent.host.activity
						.getString(StringIds2.deleteEvent) };

		dialog.setTitle(this.entry.title);
		dialog.setItems(items, new MenuItemClickListener(this,
						this.entry, this.action)).show();

		// Returning true consumes the long press, so no normal click follows.
		return true;
	}
}
