/*
 * Builds the clock screen for a time answer and hands it to the host UI. It inflates the clock
 * layout and sets the analog clock from the calendar's fields. The title gets the formatted hour
 * and minute, and the subtitle gets the optional text. The calendar arrives with the time zone and
 * offset already applied by TimeActionHandler, so every field read here is local to that zone.
 */
package yourapp24.android.tools.alice.common.actions;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.views.AnalogClockView;

final class ClockDialogRunnable implements Runnable {
	final TimeActionHandler owner;
	private final Calendar calendar;
	private final String text;

	ClockDialogRunnable(TimeActionHandler owner1, Calendar calendar1, String text1) {
		owner = owner1;
		calendar = calendar1;
		text = text1;
	}

	@Override
	public final void run() {
		// The layout is inflated without a parent because showScreen attaches it later, and the
		// lint suppression covers that.
		@SuppressLint("InflateParams")
		View content1 = owner.host.activity.getLayoutInflater().inflate(LayoutIds.clock, null);
		((AnalogClockView) content1.findViewById(ViewIds.analogClock))
				.setTime(calendar.get(Calendar.SECOND), calendar.get(Calendar.MINUTE),
						calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.DAY_OF_MONTH),
						calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
		TextView title = (TextView) content1.findViewById(ViewIds.clockTitle);
		TextView subtitle = (TextView) content1.findViewById(ViewIds.clockSubtitle);
		title.setText(DateTimeSpeech.formatHourMinute(calendar, owner.host.currentKey)); // Set date
		// TimeActionHandler passes the requested location here; when none was asked for, the
		// subtitle view is left untouched.
		if (text != null) {
			subtitle.setText(text);
		}
		ViewAnimation animation = new ViewAnimation(content1, owner.host.inAnimation);
		owner.host.ui.showScreen(animation);
	}
}
