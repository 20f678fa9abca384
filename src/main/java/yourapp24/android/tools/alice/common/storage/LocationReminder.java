package yourapp24.android.tools.alice.common.storage;

/**
 * POJO class to store reminder data.
 * 
 */
public final class LocationReminder {

	/**
	 * Default constructor
	 */
	public LocationReminder() {
	}

	/**
	 * Reminder database id, -1 if not stored yet.
	 */
	public int reminderId = -1;

	/**
	 * the title of the reminder's location.
	 */
	public String locationTitle;

	/**
	 * the title/label of the reminder.
	 */
	public String title;

	/**
	 * whether to remind on entering the location.
	 */
	public boolean onEnter;

	/**
	 * whether to remind on leaving the location.
	 */
	public boolean onLeave;

	/**
	 * whether the reminder is recurring.
	 */
	public boolean recurring;

	/**
	 * whether the system should react on this reminder.
	 */

	public boolean isActive;

	/**
	 * the last time this reminder was triggered.
	 */
	public long tsLastReminded;

}
