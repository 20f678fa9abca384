package yourapp24.android.tools.alice.common.storage;

import java.util.ArrayList;

/**
 * List of location reminders.
 * 
 */
public final class ReminderList extends ArrayList<LocationReminder> {
}
