/*
 * Covers two routes to an alarm. setAlarm hands the hour and minute to the clock app by starting
 * an ACTION_SET_ALARM intent from an activity. scheduleAlarm registers the app's own intent with
 * AlarmManager for the next time that hour and minute occur. The second test uses a time one
 * minute in the past, so the roll-over to the following day is what gets checked.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(AppTestRunner.class)
public class DeviceSettingsTest {

	@Test
	public void setsTheAlarmInTheClockApp() {
		// An activity rather than the application, so the started intent is recorded on that
		// activity's shadow.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertTrue(new DeviceSettings(activity).setAlarm(6, 45));

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AlarmClock.ACTION_SET_ALARM, started.getAction());
		assertEquals(6, started.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
		assertEquals(45, started.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
	}

	@Test
	public void schedulesTheAppsOwnAlarmAtTheNextSuchTime() {
		Application app = RuntimeEnvironment.getApplication();
		// Read from the real clock and moved back one minute. past itself is moved a day forward
		// below, so the day, hour and minute comparisons still hold across midnight or the end of
		// a year.
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -1);

		new DeviceSettings(app).scheduleAlarm(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE),
				new Intent("alarm").setPackage(app.getPackageName()));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// a time already past today rings tomorrow
		past.add(Calendar.DAY_OF_YEAR, 1);
		// Comparing the day, hour and minute fields instead of raw millis leaves seconds and
		// milliseconds out of the check.
		assertEquals(past.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(past.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
		assertEquals(past.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
	}
}
