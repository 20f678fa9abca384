/*
 * Confirm handler for the alarm type editor dialog: it copies the name, description and enabled
 * state from the dialog widgets into the held Item, saves it through the activity's
 * alarmTypeManager, reloads the list and closes the dialog.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import yourapp24.aivc.api.Item;

final class AlarmTypeEditListener implements DialogInterface.OnClickListener {
    final ManageAlarmtypesActivity activity;
    private final Item alarmType;
    private final EditText nameInput;
    private final EditText descriptionInput;
    private final CheckBox enabledBox;

    AlarmTypeEditListener(ManageAlarmtypesActivity manageAlarmtypesActivity, Item item, EditText editText, EditText editText2, CheckBox checkBox) {
        this.activity = manageAlarmtypesActivity;
        this.alarmType = item;
        this.nameInput = editText;
        this.descriptionInput = editText2;
        this.enabledBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The widgets are read at click time, not at construction, so the user's final edits are
        // what gets stored.
        this.alarmType.value = this.nameInput.getText().toString();
        this.alarmType.type = this.descriptionInput.getText().toString();
        this.alarmType.enabled = this.enabledBox.isChecked();
        // Saving before loadAlarmTypes means the reloaded list already contains the edited entry.
        this.activity.alarmTypeManager.saveEntry(this.alarmType);
        this.activity.loadAlarmTypes();
        dialogInterface.dismiss();
    }
}
