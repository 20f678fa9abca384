/*
 * Stores the id of the calendar picked in the single-choice dialog and closes it.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;
import yourapp24.android.system.Preferences;

final class CalendarSelectListener implements
		DialogInterface.OnClickListener {

	private final int[] calendarIds;
	final CalendarChoiceListener parent;
	CalendarSelectListener(CalendarChoiceListener parent, int[] calendarIds) {
		this.parent = parent;
		this.calendarIds = calendarIds;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the row index; it is valid for calendarIds because both arrays were filled from
		// the same list in CalendarChoiceListener.
		Preferences.putInt("selected_calendar_id", calendarIds[which]);
		dialog.dismiss();
	}

}
