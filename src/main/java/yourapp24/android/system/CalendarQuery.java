/*
 * Wraps the CalendarContract provider: lists calendars, reads events by time range, title or id,
 * inserts an event with one reminder, and deletes and opens events. All event reads share
 * queryEvents, which maps each row to a CalendarEvent sorted by start. Failures turn into null,
 * false or an empty list rather than exceptions, except in open.
 */
package yourapp24.android.system;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Reads, adds, deletes and opens events of the phone's calendars (CalendarContract).
 */
public final class CalendarQuery {
	/** Told through {@link OwnerRunnable} when an operation has completed. */
	public ActionCallback callback;

	private final Context context;

	/**
	 * The column order fixes the cursor indexes used in queryEvents: 0 id, 1 calendar, 2 title, 3
	 * start.
	 */
	private static final String[] EVENT_COLUMNS = { CalendarContract.Events._ID,
			CalendarContract.Events.CALENDAR_ID, CalendarContract.Events.TITLE,
			CalendarContract.Events.DTSTART };

	public CalendarQuery(Context context) {
		this.context = context;
	}

	/** The visible calendars: kind is the calendar id, value its display name; null if unreadable. */
	public final ArrayList<ValueHolder> queryCalendars() {
		Cursor cursor = null;
		try {
			// No selection or sort order: every calendar row the provider returns is listed, in
			// its order.
			cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
					new String[] { CalendarContract.Calendars._ID,
							CalendarContract.Calendars.CALENDAR_DISPLAY_NAME },
					null, null, null);
			if (cursor == null) {
				return null;
			}
			ArrayList<ValueHolder> result = new ArrayList<ValueHolder>();
			while (cursor.moveToNext()) {
				ValueHolder holder = new ValueHolder();
				holder.kind = cursor.getInt(0);
				holder.value = cursor.getString(1);
				result.add(holder);
			}
			return result;
		} catch (Throwable e) {
			return null;
		} finally {
			// The cursor is closed on every path, including the early return and a caught
			// exception.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** The events starting from start (inclusive) to end (exclusive), by start; null if unreadable. */
	public final ArrayList<CalendarEvent> eventsBetween(GregorianCalendar start, GregorianCalendar end) {
		// Half-open range: with start at 9:00 and end at 10:00, an event at 9:00 is included and
		// one at 10:00 is not.
		return queryEvents(CalendarContract.Events.DTSTART + ">=? AND " + CalendarContract.Events.DTSTART
				+ "<?", new String[] { String.valueOf(start.getTimeInMillis()),
				String.valueOf(end.getTimeInMillis()) });
	}

	/** The events from today on whose title contains the text, by start; an empty list if unreadable. */
	public final ArrayList<CalendarEvent> eventsMatching(String text) {
		// Midnight at the start of the current day in the default time zone; earlier events are
		// left out even if their title matches.
		GregorianCalendar today = new GregorianCalendar();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// The text is wrapped in % for a substring match; a % or _ inside the text also acts as a
		// LIKE wildcard.
		ArrayList<CalendarEvent> result = queryEvents(CalendarContract.Events.TITLE + " LIKE ? AND "
				+ CalendarContract.Events.DTSTART + ">=?",
				new String[] { "%" + text + "%", String.valueOf(today.getTimeInMillis()) });
		// Unlike eventsBetween, a failed query gives an empty list here, never null.
		return result == null ? new ArrayList<CalendarEvent>() : result;
	}

	/** The event with the given id, or null. */
	public final CalendarEvent getEvent(long eventId) {
		ArrayList<CalendarEvent> result = queryEvents(CalendarContract.Events._ID + "=?",
				new String[] { String.valueOf(eventId) });
		return result == null || result.isEmpty() ? null : result.get(0);
	}

	private ArrayList<CalendarEvent> queryEvents(String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
					EVENT_COLUMNS, selection, args, CalendarContract.Events.DTSTART + " ASC");
			if (cursor == null) {
				return null;
			}
			ArrayList<CalendarEvent> result = new ArrayList<CalendarEvent>();
			while (cursor.moveToNext()) {
				CalendarEvent event = new CalendarEvent();
				event.id = cursor.getString(0);
				event.calendarId = cursor.getString(1);
				event.title = cursor.getString(2);
				// type is set to the title; no other column feeds it.
				event.type = event.title;
				event.startMillis = cursor.getString(3);
				result.add(event);
			}
			return result;
		} catch (Throwable e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Adds an event with a reminder the given minutes before; true if it was written. */
	public final boolean addEvent(int calendarId, long startMillis, long endMillis, String title,
			int reminderMinutes) {
		try {
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
			values.put(CalendarContract.Events.DTSTART, startMillis);
			values.put(CalendarContract.Events.DTEND, endMillis);
			values.put(CalendarContract.Events.TITLE, title);
			// The provider requires a time zone on insert; the device default is used.
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			values.put(CalendarContract.Events.HAS_ALARM, 1);
			Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
			if (uri == null) {
				return false;
			}
			ContentValues reminder = new ContentValues();
			// The new event's id is the last segment of the returned URI; it links the reminder to
			// the event.
			reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
			reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
			reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
			// true only says that the event row exists; the outcome of the reminder insert does
			// not change it.
			resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/** Deletes the event from its calendar; true if a row was deleted. */
	public final boolean delete(String eventId, String calendarId) {
		try {
			// Both the id and the calendar id must match, so an id given with the wrong calendar
			// deletes nothing.
			return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
					CalendarContract.Events._ID + "=? AND " + CalendarContract.Events.CALENDAR_ID + "=?",
					new String[] { eventId, calendarId }) > 0;
		} catch (Throwable e) {
			return false;
		}
	}

	/** Shows the event in the calendar app. */
	public final void open(CalendarEvent event) {
		// event.id must be a decimal number; otherwise Long.parseLong throws
		// NumberFormatException, which this method does not catch.
		Intent intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(
				CalendarContract.Events.CONTENT_URI, Long.parseLong(event.id)));
		// NEW_TASK lets the view start from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
