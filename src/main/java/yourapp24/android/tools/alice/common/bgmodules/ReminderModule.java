/*
 * Speaks calendar event reminders. For each reminder broadcast, it finds the event whose alert
 * fires at the broadcast's alarmTime and formats the day, hour, time left and title into a
 * sentence. That sentence is shown as a dialog when read_reminders is on. isEnabled keeps the
 * whole handler off unless the calendar feature check passes.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.android.system.CalendarEvent;
import yourapp24.android.system.CalendarQuery;
import yourapp24.android.tools.alice.common.StringResources;
import yourapp24.android.tools.alice.common.storage.AliceContext;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;

public class ReminderModule extends BroadcastReceiverModule {

	public ReminderModule(AliceContext host) {
		super(host);
	}
	
	@Override
	public final void handleBroadcast(Context context, Intent intent) {
		try {
			// One second is taken off now before the rounding to the minute below. A broadcast
			// arriving at 10:15:00.4 therefore counts from 10:14.
			long tsNow = System.currentTimeMillis() - 1000;
			long tsRemind = intent.getLongExtra("alarmTime", -1);
			
			ContentResolver cr = context.getContentResolver();
			// Without an alarmTime extra, the query asks for alerts at -1; of several matching
			// rows, only the first is used.
			Cursor cursor =
				cr.query(
					CalendarContract.CalendarAlerts.CONTENT_URI_BY_INSTANCE,
					new String[] { CalendarContract.CalendarAlerts.EVENT_ID},
					CalendarContract.CalendarAlerts.ALARM_TIME + "=" + tsRemind,
					null,
					null
				);
			
			if (cursor.moveToFirst()) {
				CalendarQuery cq = new CalendarQuery(context);
				int index = cursor.getColumnIndex(CalendarContract.CalendarAlerts.EVENT_ID);
				long eventId = cursor.getLong(index);
				
				if (eventId != -1) {
					CalendarEvent event = cq.getEvent(eventId);
					// Both times are cut to whole minutes, so the difference is taken between
					// minutes: now 10:14:30 and a start at 10:30:20 become 10:14 and 10:30,
					// sixteen minutes apart.
					Calendar tsForming = (new GregorianCalendar());
					tsForming.setTimeInMillis(tsNow);
					tsForming.set(Calendar.SECOND, 0);
					tsForming.set(Calendar.MILLISECOND, 0);
					Calendar tsStart = new GregorianCalendar();
					tsStart.setTimeInMillis(Long.parseLong(event.startMillis));
					tsStart.set(Calendar.SECOND, 0);
					tsStart.set(Calendar.MILLISECOND, 0);
					
					String text;
					String textCinnamon;
					String pattern = host.context.getString(StringResources.calendarReminder);
					String hour = DateTimeSpeech.formatHourSpoken(tsStart, host.currentKey);
					String day = host.dateSpeech.speakDayDate(tsStart);
					String diff = host.dateSpeech.speakRelativeTime(tsForming.getTimeInMillis(), tsStart.getTimeInMillis());
					String startTime;
					String title;

					text = String.format(pattern, day, hour, diff, event.title);
					// A non-empty resolved title becomes the format pattern for the spoken text,
					// filled with day, hour and difference; otherwise the generic sentence is
					// spoken.
					title = ((CommandXmlLoader)host.errorConfigs.get(host.currentKey)).resolve(event.title, null, "1");
					if (title != null && !title.equals(""))
						textCinnamon = String.format(title, day, hour, diff);
					else
						textCinnamon = text;

					if (host.preferences.getBoolean("read_reminders", false))
						host.ui.showDialog(textCinnamon, null, null);
					
					title = event.title;
					startTime = DateTimeSpeech.formatHourMinute(tsStart, host.currentKey);
					
					Log.d("ReminderModule", "Titel: " + title + " StartTime: " + startTime + " Diff: " + diff + " Context-Lang:" + host.currentKey);
				}
			}
		} catch (Throwable ex) {
		}
	}
	
	// receives calendar event reminders
	@Override
	public final IntentFilter[] getIntentFilters() {
		try {
			// The content scheme is needed because an intent with data matches only a filter that
			// lists its scheme. Any failure gives null, which start treats as no filters.
			IntentFilter filter = new IntentFilter(CalendarContract.ACTION_EVENT_REMINDER);
			filter.addDataScheme("content");
			return new IntentFilter[] { filter };
		} catch (Throwable ex) {
			return null;
		}
	}
	
	@Override
	public final boolean isEnabled() {
		return UnlockChecker.isAppUnlocked(host.context, "ZUSTAND_CALENDAR");
	}
}
