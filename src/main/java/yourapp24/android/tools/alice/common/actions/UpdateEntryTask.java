package yourapp24.android.tools.alice.common.actions;

import android.widget.TextView;

import yourapp24.aivc.api.Suggestion;

/**
 * This class passes an edited entry to the task list.
 */
final class UpdateEntryTask implements Runnable {
	/**
	 * The SaveEntryListener instance that created this object.
	 */
	final SaveEntryListener parent;
	/**
	 * The entry that should be saved.
	 */
	private final Suggestion entry;
	/**
	 * Contains the TextView that is the title of this list item.
	 */
	private final TextView titleView;
	/**
	 * Contains the new title of the list item.
	 */
	private final String name;
	/**
	 * Contains the TextView that is the subtitle of this list item.
	 */
	private final TextView subtitleView;
	/**
	 * The new value of an entry.
	 */
	private final String value;

	/**
	 * Creates a new Runnable that passes an edited entry to the task list.
	 * 
	 * @param parent1 The SaveEntryListener instance that created this object.
	 * @param entry1 The entry that should be saved.
	 * @param titleView1 Contains the TextView that is the title of this list item.
	 * @param name1 Contains the new title of the list item.
	 * @param subtitleView1 Contains the TextView that is the subtitle of this list item.
	 * @param value1 The new value of an entry.
	 */
	UpdateEntryTask(SaveEntryListener parent1, Suggestion entry1, TextView titleView1, String name1,
			TextView subtitleView1, String value1) {
		parent = parent1;
		entry = entry1;
		titleView = titleView1;
		name = name1;
		subtitleView = subtitleView1;
		value = value1;
	}

	/**
	 * Carries out the task.
	 */
	@Override
	public final void run() {
		// parent.parent.owner is the AddTaskDialogCommand that opened the edit dialog. The views
		// are not touched here; they change only when the task list reports completion through the
		// callback.
		parent.parent.owner.taskList.updateTask(entry, new UpdateCallback(this, titleView, name, subtitleView, value));
	}
}
