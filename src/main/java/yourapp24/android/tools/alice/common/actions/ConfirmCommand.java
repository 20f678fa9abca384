/*
 * Carries the widgets, calendar list and locker that EventFormBuilder captured, and on each
 * execute hands them to a fresh ConfirmHandler and starts it. The match result is ignored, so the
 * confirm button, silent mode and a matched phrase all save the same way.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

final class ConfirmCommand extends TimeAction {
    private final ArrayList calendars;
    private final Spinner calendarSpinner;
    private final EditText descriptionField;
    private final CheckBox flag1;
    private final CheckBox flag2;
    private final CheckBox flag3;
    private final Spinner locationSpinner;
    private final Lifecycle locker;
    private final RadioButton locationRadio;
    final EventFormBuilder owner;
    private final EditText titleField;
    private final RadioButton timeRadio;

    /**
     * Argument order must match ConfirmHandler's: EventFormBuilder passes the location radio first
     * and the time radio eighth, and swapping them would swap which mode saves.
     */
    ConfirmCommand(EventFormBuilder eventFormBuilder, RadioButton radioButton, Spinner spinner, EditText editText, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, RadioButton radioButton2, EditText editText2, ArrayList arrayList, Spinner spinner2, Lifecycle lifecycle) {
        this.owner = eventFormBuilder;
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
    public final void execute(MatchResult matchResult) {
        // A new handler per call reads the widgets as they are now, not as they were when the form
        // was built.
        new ConfirmHandler(this, this.locationRadio, this.locationSpinner, this.titleField, this.flag1, this.flag2, this.flag3, this.timeRadio, this.descriptionField, this.calendars, this.calendarSpinner, this.locker).start();
    }
}
