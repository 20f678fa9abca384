/*
 * Handles the OK button of the delete dialog. It asks the calendar query to delete the event by id
 * and calendar id; on success it removes the event from the shared entry list and its row from the
 * layout. When that was the last entry, the whole list screen is removed with the out animation.
 * Either way a random success or failure phrase is shown, and the command's callback follows.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.CalendarEvent;
import yourapp24.android.tools.alice.common.StringIds;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final DeleteConfirmAction parent;

	private final CalendarEvent entry;

	private final ArrayList entries;

	private final LinearLayout layout;

	private final View rowView;

	private final View anchorView;

	DeleteClickListener(DeleteConfirmAction action, CalendarEvent event,
			ArrayList entries, LinearLayout layout, View rowView, View anchorView) {
		this.parent = action;
		this.entry = event;
		this.entries = entries;
		this.layout = layout;
		this.rowView = rowView;
		this.anchorView = anchorView;
	}

	public void onClick(DialogInterface dialog, int which) {
		String res = "";
		if (this.parent.parent.parent.host.calendarQuery.delete(
				this.entry.id, this.entry.calendarId)) {
			this.entries.remove(this.entry);
			this.layout.removeView(this.rowView);

			// entries is the list shared by every row of one rendering, so it reaches zero only
			// after all rows are deleted.
			if (this.entries.size() <= 0) {
				// no entries left: hide the whole list
				ViewAnimation animation = new ViewAnimation(
						this.anchorView,
						this.parent.parent.parent.host.outAnimation);
				this.parent.parent.parent.host.ui
						.removeScreen(animation);
			}

			dialog.dismiss();

			res = this.parent.parent.parent.host.resources.randomResourceString(StringIds.eventDeleted);
		} else {
			res = this.parent.parent.parent.host.resources.randomResourceString(StringIds.eventNotDeleted);
		}
		// The message and callback run on both outcomes, so the conversation continues even when
		// the delete failed.
		this.parent.parent.parent.showMessage(res, null,
				this.parent.parent.parent.callback);
	}
}
