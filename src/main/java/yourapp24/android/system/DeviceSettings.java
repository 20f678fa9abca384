package yourapp24.android.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.AlarmClock;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.util.format.TimeSpan;

/**
 * Provides access to device settings.
 * 
 */
public final class DeviceSettings {
	/** The context. */
	protected Context context;

	/**
	 * Instantiates a new device settings.
	 * 
	 * @param context
	 *            the context
	 */
	public DeviceSettings(Context context) {
		this.context = context;
	}

	/**
	 * Opens the android alarm app with the set time.
	 * 
	 * @param hourOfDay
	 *            the hour of day
	 * @param minute
	 *            the minute
	 * @return true on success
	 */
	public final boolean setAlarm(int hourOfDay, int minute) {
		// Starts true because only the catch clears it. Any failure, such as no app handling
		// ACTION_SET_ALARM, returns false.
		boolean result = true;
		try {
			Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
			intent.putExtra(AlarmClock.EXTRA_HOUR, hourOfDay);
			intent.putExtra(AlarmClock.EXTRA_MINUTES, minute);
			intent.putExtra(AlarmClock.EXTRA_MESSAGE, "");
			// Asks the clock app to set the alarm without showing its screen.
			intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
			context.startActivity(intent);
		} catch (Throwable e) {
			result = false;
		}
		return result;
	}

	/**
	 * Schedules an alarm.
	 * 
	 * @param hourOfDay
	 *            the hour of day
	 * @param minute
	 *            the minute
	 * @param intent
	 *            the intent
	 * @return the time remaining
	 */
	public final TimeSpan scheduleAlarm(int hourOfDay, int minute, Intent intent) {
		GregorianCalendar now = new GregorianCalendar();
		Calendar nextAlarm = Calendar.getInstance();
		// Targets today at hourOfDay:minute:00.000 local time. If that is already past, it moves
		// to the next day. For example, at 22:30 a 07:15 request becomes tomorrow 07:15, 8h45m
		// away. A time equal to now stays today.
		nextAlarm.setTimeInMillis(now.getTimeInMillis());
		nextAlarm.set(Calendar.HOUR_OF_DAY, hourOfDay);
		nextAlarm.set(Calendar.MINUTE, minute);
		nextAlarm.set(Calendar.SECOND, 0);
		nextAlarm.set(Calendar.MILLISECOND, 0);
		if (nextAlarm.before(now)) {
			// enter the next day
			nextAlarm.add(Calendar.DAY_OF_YEAR, 1);
		}
		TimeSpan ts = new TimeSpan(now, nextAlarm);

		long alarmTimeMillis = nextAlarm.getTimeInMillis();

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Uses request code 0 with FLAG_UPDATE_CURRENT (immutable, as Android 12 and later
		// require). A later call with an equivalent intent
		// (same action, data and component; extras ignored) reuses this PendingIntent and replaces
		// its alarm instead of adding another.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// RTC_WAKEUP means wall-clock time, and the alarm wakes the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeMillis, alarmIntent);
		return ts;
	}

	/**
	 * Sends a broadcast that the alarm has been changed.
	 * 
	 * @param isSet
	 *            whether an alarm is set
	 */
	public final void broadcastAlarmChanged(boolean isSet) {
		Intent broadcastAlarmChanged = new Intent(
				"android.intent.action.ALARM_CHANGED");
		broadcastAlarmChanged.putExtra("alarmSet", isSet);
		context.sendBroadcast(broadcastAlarmChanged);
	}

	/**
	 * Sets the ring mode.
	 * 
	 * @param ringerMode
	 *            the ringer mode
	 */
	public final void setRingerMode(int ringerMode) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(ringerMode);
	}
}
