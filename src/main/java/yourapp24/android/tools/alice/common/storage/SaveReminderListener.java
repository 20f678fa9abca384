/*
 * Handles the OK button of the reminder dialog. It copies the widgets' state into the reminder
 * given to showReminderDialog, which for a new reminder is the caller's own object, and saves it.
 * The spinner holds display titles, so findAddressKey turns the chosen text back into the stored
 * location title before saveReminder writes the row. The result of the save is ignored, and the
 * dialog is dismissed either way.
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Listener to save reminder data.
 * 
 */
final class SaveReminderListener implements DialogInterface.OnClickListener {
	private final EditText titleField;
	private final LocationReminder reminder;
	private final CheckBox onEnterBox;
	private final CheckBox onLeaveBox;
	private final Spinner locationSpinner;
	private final CheckBox activeBox;
	private final CheckBox recurringBox;
	final LocationDatabase owner;

	SaveReminderListener(final LocationDatabase locationDatabase, final LocationReminder reminder,
			final EditText titleField, final CheckBox onEnterBox, final CheckBox onLeaveBox,
			final CheckBox activeBox, final CheckBox recurringBox, final Spinner locationSpinner) {
		this.owner = locationDatabase;
		this.reminder = reminder;
		this.titleField = titleField;
		this.onEnterBox = onEnterBox;
		this.onLeaveBox = onLeaveBox;
		this.recurringBox = recurringBox;
		this.activeBox = activeBox;
		this.locationSpinner = locationSpinner;
	}

	/**
	 * Given reminder will be modified accordingly and saved to db.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The reminder is changed in place, so a new one keeps reminderId -1, and saving it again
		// matches the row by location and title.
		reminder.title = titleField.getText().toString();
		reminder.onEnter = onEnterBox.isChecked();
		reminder.onLeave = onLeaveBox.isChecked();
		reminder.isActive = activeBox.isChecked();
		reminder.recurring = recurringBox.isChecked();
		reminder.locationTitle = owner.findAddressKey((String)locationSpinner
				.getSelectedItem());

		owner.saveReminder(reminder);
		dialog.dismiss();
	}
}
