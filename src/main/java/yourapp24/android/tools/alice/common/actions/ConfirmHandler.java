/*
 * Saves what the event form holds when it is confirmed. If the location radio is checked it adds a
 * location reminder for the chosen address. If the time radio is checked it adds a calendar event
 * at the shared selected date in the chosen calendar. The outcome becomes the handler's pending
 * flag and a random success or failure message, after which the locker disables the form and
 * reports it.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import yourapp24.android.system.ValueHolder;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aivc.api.Lifecycle;

final class ConfirmHandler implements Lifecycle {
    private final ArrayList calendars;
    private final Spinner calendarSpinner;
    private final EditText descriptionField;
    private final CheckBox flag1;
    private final CheckBox flag2;
    private final CheckBox flag3;
    private final Lifecycle locker;
    private final RadioButton locationRadio;
    private final Spinner locationSpinner;
    final ConfirmCommand owner;
    private final EditText titleField;
    private final RadioButton timeRadio;

    ConfirmHandler(ConfirmCommand confirmCommand, RadioButton radioButton, Spinner spinner, EditText editText, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, RadioButton radioButton2, EditText editText2, ArrayList arrayList, Spinner spinner2, Lifecycle lifecycle) {
        this.owner = confirmCommand;
        this.locationRadio = radioButton;
        this.locationSpinner = spinner;
        this.titleField = editText;
        this.flag1 = checkBox;
        this.flag2 = checkBox2;
        this.flag3 = checkBox3;
        this.timeRadio = radioButton2;
        this.descriptionField = editText2;
        this.calendars = arrayList;
        this.calendarSpinner = spinner2;
        this.locker = lifecycle;
    }

    @Override
    public final void start() {
        // Stays false when neither radio is checked, so nothing is saved and the failure message
        // is reported.
        boolean z = false;
        if (this.locationRadio.isChecked()) {
            // The spinner lists address titles, so findAddressKey maps the selected title back to
            // its key; the title text and the three check box states are passed along as they are.
            z = this.owner.owner.handler.owner.host.locations.addReminder(this.owner.owner.handler.owner.host.locations.findAddressKey((String) this.locationSpinner.getAdapter().getItem(this.locationSpinner.getSelectedItemPosition())), this.titleField.getText().toString(), this.flag1.isChecked(), this.flag2.isChecked(), this.flag3.isChecked());
        } else if (this.timeRadio.isChecked()) {
            int i;
            ValueHolder valueHolder;
            try {
                // The reminder time falls back twice: first the typed value, then the
                // calendar_reminder_time preference, then 15. For example, an empty field and a
                // preference of "x" give 15.
                i = Integer.parseInt(this.descriptionField.getText().toString());
            } catch (NumberFormatException e) {
                try {
                    i = Integer.parseInt(this.owner.owner.handler.owner.host.preferences.getString("calendar_reminder_time", "15"));
                } catch (NumberFormatException e2) {
                    i = 15;
                }
            }
            // Stays -1 when no calendar's name equals the selected spinner text; with duplicate
            // names the last match wins.
            int i2 = -1;
            for (int i3 = 0; i3 < this.calendars.size(); i3++) {
                valueHolder = (ValueHolder) this.calendars.get(i3);
                if (this.calendarSpinner.getSelectedItem().toString().equals(valueHolder.value)) {
                    i2 = valueHolder.kind;
                }
            }
            // selectedDate is the Calendar shared with the pickers and the time command, so the
            // event starts at whatever they last set.
            long timeInMillis = this.owner.owner.handler.selectedDate.getTimeInMillis();
            // the event lasts one hour
            z = this.owner.owner.handler.owner.host.calendarQuery.addEvent(i2, timeInMillis, this.owner.owner.handler.selectedDate.getTimeInMillis() + 3600000L, this.titleField.getText().toString(), i);
        }
        this.owner.owner.handler.pending = z;
        this.owner.owner.handler.extra = this.owner.owner.handler.owner.host.resources.randomResourceString(z ? StringIds.saveSucceeded : StringIds.saveFailed);
        this.locker.start();
    }

    @Override
    public final void stop() {
        // stop does the same as start, so either lifecycle call performs the save.
        start();
    }
}
