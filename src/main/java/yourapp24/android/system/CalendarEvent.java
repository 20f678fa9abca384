package yourapp24.android.system;

/**
 * An event read from the calendar provider; numbers are kept as decimal strings.
 */
public final class CalendarEvent {
	/** The event id. */
	public String id;

	/** The id of the calendar that holds the event. */
	public String calendarId;

	/** The title. */
	public String title;

	/** What the event is, matched against the spoken templates: its title. */
	public String type;

	/** The start time in milliseconds. */
	public String startMillis;
}
