/*
 * Feeds CalendarQuery canned rows through a RoboCursor registered on the Events content URI. The
 * tests check how it reads events, which selection arguments it passes, and what it answers when
 * no cursor is registered. addEvent is checked through the insert statements the shadow resolver
 * records, with the event first and its reminder second.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(AppTestRunner.class)
public class CalendarQueryTest {

	@Test
	public void readsTheEventsOfADay() {
		Context context = RuntimeEnvironment.getApplication();
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList("_id", "calendar_id", "title", "dtstart"));
		// Every cell is a string; the test reads the start back as a string and parses it to
		// compare the millisecond value.
		cursor.setResults(new Object[][] { { "7", "1", "Zahnarzt", "1700000000000" } });
		shadowOf(context.getContentResolver()).setCursor(CalendarContract.Events.CONTENT_URI, cursor);
		GregorianCalendar start = new GregorianCalendar(2023, 10, 14);
		GregorianCalendar end = new GregorianCalendar(2023, 10, 15);

		ArrayList<CalendarEvent> events = new CalendarQuery(context).eventsBetween(start, end);

		assertEquals(1, events.size());
		CalendarEvent event = events.get(0);
		assertEquals("7", event.id);
		assertEquals("1", event.calendarId);
		assertEquals("Zahnarzt", event.title);
		assertEquals(1700000000000L, Long.parseLong(event.startMillis));
		// The range bounds go in as selection arguments 0 and 1, start first, each as decimal
		// epoch milliseconds.
		assertEquals(String.valueOf(start.getTimeInMillis()), cursor.selectionArgs[0]);
		assertEquals(String.valueOf(end.getTimeInMillis()), cursor.selectionArgs[1]);
	}

	@Test
	public void unreadableCalendarGivesNullForADayAndNoEventForASearch() {
		CalendarQuery query = new CalendarQuery(RuntimeEnvironment.getApplication());
		// No cursor is registered for this resolver, so the query gets none back. A day query
		// reports that as null while a text search gives an empty list, and callers must handle
		// both forms.
		assertNull(query.eventsBetween(new GregorianCalendar(), new GregorianCalendar()));
		assertTrue(query.eventsMatching("Zahnarzt").isEmpty());
	}

	@Test
	public void addsAnEventWithItsReminder() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowContentResolver resolver = shadowOf(context.getContentResolver());

		// Calendar 3, two millisecond times that differ by 3,600,000 (one hour), the title, and 20
		// reminder minutes.
		assertTrue(new CalendarQuery(context).addEvent(3, 1000L, 3601000L, "Meeting", 20));

		ContentValues event = resolver.getInsertStatements().get(0).getContentValues();
		assertEquals(3, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
		assertEquals("Meeting", event.getAsString(CalendarContract.Events.TITLE));
		// Index 1: the reminder is inserted after the event, as a separate row with its own
		// values.
		ContentValues reminder = resolver.getInsertStatements().get(1).getContentValues();
		assertEquals(20, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
	}
}
