/*
 * Sets a TimePicker from a spoken time. dateSpeech computes milliseconds from the match, the
 * picker takes that hour and minute, and the ResultMap is then synced through the session holder.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.TimePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;

final class TimePickerCallback extends TimeAction {
	final FilterDialogRunnable outer;

	private final TimePicker picker;
	private final ResultMap onDone;

	TimePickerCallback(FilterDialogRunnable outer, TimePicker picker, ResultMap onDone) {
		this.outer = outer;
		this.picker = picker;
		this.onDone = onDone;
	}

	@Override
	public void execute(MatchResult m) {
		GregorianCalendar c = new GregorianCalendar();
		long ms = outer.parent.host.dateSpeech.computeTimeMillis(m, 1, null);
		
		// A result of -1 leaves the calendar at the current time.
		if (ms != -1)
			c.setTimeInMillis(ms);

		// HOUR_OF_DAY runs from 0 to 23, so 14:30 sets hour 14 and minute 30.
		picker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(c.get(Calendar.MINUTE));
		
		outer.parent.host.sessionHolder.syncActions(onDone);
	}
}
