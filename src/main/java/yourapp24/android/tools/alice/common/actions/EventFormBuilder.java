/*
 * Builds the event form for a reminder request and wires its controls to the shared state in the
 * RequestFormHandler. It inflates the layout, fills the location spinner from the stored entries
 * and the calendar spinner from the calendar query, seeds the reminder time and binds the current
 * date and text. It then creates one FormLocker and five actions, each triggered by the config
 * variable whose name is also its key, and registers them with the session holder so matched
 * phrases reach the same commands as the buttons. In silent mode it confirms at once instead of
 * showing the form.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.ValueHolder;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.storage.LocationEntry;
import yourapp24.android.tools.alice.common.storage.LocationEntryList;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;

final class EventFormBuilder implements Runnable {
    private final LocationEntryList entries;
    /**
     * Holds the selected date, text, pending flag and message that the commands and listeners made
     * here read and write.
     */
    final RequestFormHandler handler;

    EventFormBuilder(RequestFormHandler requestFormHandler, LocationEntryList locationEntryList) {
        this.handler = requestFormHandler;
        this.entries = locationEntryList;
    }

    @Override
    public final void run() {
        int i;
        // the form is inflated unattached: showScreen below adds it to the conversation
        View inflate = this.handler.owner.host.activity.getLayoutInflater().inflate(LayoutIds.eventForm, this.handler.owner.host.container, false);
        ImageButton imageButton = (ImageButton) inflate.findViewById(ViewIds.helpButton);
        RadioButton radioButton = (RadioButton) inflate.findViewById(ViewIds.timeRadio);
        RadioButton radioButton2 = (RadioButton) inflate.findViewById(ViewIds.locationRadio);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(ViewIds.locationLayout);
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(ViewIds.timeLayout);
        // The time radio's listener shows the time layout and the location radio's listener shows
        // the location layout. Both are attached before setChecked, so checking the location radio
        // here already switches the layouts.
        radioButton.setOnCheckedChangeListener(new ShowFirstLayoutListener(this, linearLayout2, linearLayout, inflate));
        radioButton2.setOnCheckedChangeListener(new ShowSecondLayoutListener(this, linearLayout2, linearLayout, inflate));
        radioButton2.setChecked(this.handler.owner.isLocationBased());
        Button button = (Button) inflate.findViewById(ViewIds.confirmButton);
        Button button2 = (Button) inflate.findViewById(ViewIds.cancelButton);
        EditText editText = (EditText) inflate.findViewById(ViewIds.titleText);
        Spinner spinner = (Spinner) inflate.findViewById(ViewIds.locationSpinner);
        CheckBox checkBox = (CheckBox) inflate.findViewById(ViewIds.flagBox1);
        CheckBox checkBox2 = (CheckBox) inflate.findViewById(ViewIds.flagBox2);
        CheckBox checkBox3 = (CheckBox) inflate.findViewById(ViewIds.flagBox3);
        // Location mode needs at least one stored entry. With null or empty entries the location
        // radio is disabled and the spinner gets no adapter, which LocationCommand guards against.
        boolean z = (this.entries == null || this.entries.isEmpty()) ? false : true;
        radioButton2.setEnabled(z);
        if (z) {
            Variable find = this.handler.owner.request.fields.findByName("%LOCATION%");
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.handler.owner.host.activity, android.R.layout.simple_spinner_item);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
            // Preselects the entry whose title equals the request's %LOCATION% value, and the last
            // match wins; with no such variable or no match, index 0 is used. For example, entries
            // [home, work] and a value of work select index 1.
            i = 0;
            for (int i2 = 0; i2 < this.entries.size(); i2++) {
                LocationEntry locationEntry = (LocationEntry) this.entries.get(i2);
                arrayAdapter.add(this.handler.owner.host.locations.getAddressTitle(locationEntry.title));
                if (find != null && find.getValue(true).equals(locationEntry.title)) {
                    i = i2;
                }
            }
            spinner.setSelection(i);
        }
        Spinner spinner2 = (Spinner) inflate.findViewById(ViewIds.calendarSpinner);
        EditText editText2 = (EditText) inflate.findViewById(ViewIds.reminderTimeText);
        TextView textView = (TextView) inflate.findViewById(ViewIds.dateText);
        TextView textView2 = (TextView) inflate.findViewById(ViewIds.timeText);
        textView.setOnClickListener(new DatePickerClickListener(this, inflate));
        textView2.setOnClickListener(new TimePickerClickListener(this, inflate));
        // This same list also goes to ConfirmCommand, which matches the selected spinner name back
        // to a calendar's kind.
        ArrayList calendars = this.handler.owner.host.calendarQuery.queryCalendars();
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(this.handler.owner.host.activity, android.R.layout.simple_spinner_item);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(arrayAdapter2);
        // Preselects the calendar whose kind equals the selected_calendar_id preference, else the
        // first; for example, kinds [3, 7] with a preference of 7 select index 1.
        i = 0;
        for (int i2 = 0; i2 < calendars.size(); i2++) {
            ValueHolder valueHolder = (ValueHolder) calendars.get(i2);
            arrayAdapter2.add(valueHolder.value);
            if (this.handler.owner.host.preferences.getInt("selected_calendar_id") == valueHolder.kind) {
                i = i2;
            }
        }
        spinner2.setSelection(i);
        // i is reused here for the reminder time; a preference that is not a number falls back to
        // 15, the same default ConfirmHandler uses.
        try {
            i = Integer.parseInt(this.handler.owner.host.preferences.getString("calendar_reminder_time", "15"));
        } catch (NumberFormatException e) {
            i = 15;
        }
        editText2.setText(new StringBuilder(String.valueOf(i)).toString());
        // Shows the shared date and text in the new form before it appears.
        this.handler.bindView(inflate, this.handler.selectedDate, this.handler.text);
        // Cancel and confirm share one locker, so both end the form by disabling the same widgets
        // and reporting the handler's message.
        Lifecycle formLocker = new FormLocker(this, button, button2, spinner2, editText, editText2, radioButton2, radioButton, textView, textView2, spinner, checkBox, checkBox2, checkBox3, inflate);
        ResultMap resultMap = new ResultMap();
        TimeAction cancelCommand = new CancelCommand(this, formLocker);
        // Each trigger is the config variable with the same name as the action's key in the map
        // below.
        cancelCommand.trigger = this.handler.owner.host.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
        TimeAction confirmCommand = new ConfirmCommand(this, radioButton2, spinner, editText, checkBox, checkBox2, checkBox3, radioButton, editText2, calendars, spinner2, formLocker);
        confirmCommand.trigger = this.handler.owner.host.getCurrentConfig().variables.findByName("%COMMAND_CONFIRM%");
        TimeAction locationCommand = new LocationCommand(this, this.entries, inflate, radioButton2, spinner);
        locationCommand.trigger = this.handler.owner.host.getCurrentConfig().variables.findByName("%LOCATION%");
        TimeAction timeIncrementCommand = new TimeIncrementCommand(this, inflate, radioButton);
        timeIncrementCommand.trigger = this.handler.owner.host.getCurrentConfig().variables.findByName("%FILTER_DAY_TIME%");
        TimeAction saveTextAction = new SaveTextAction(this, inflate);
        saveTextAction.trigger = this.handler.owner.host.getCurrentConfig().variables.findByName("%TEXT%");
        resultMap.put("%FILTER_DAY_TIME%", timeIncrementCommand);
        resultMap.put("%LOCATION%", locationCommand);
        resultMap.put("%COMMAND_CONFIRM%", confirmCommand);
        resultMap.put("%COMMAND_CANCEL%", cancelCommand);
        resultMap.put("%TEXT%", saveTextAction);
        // Registering the map lets matched phrases run these actions, and the same map feeds the
        // help dialog.
        this.handler.owner.host.sessionHolder.syncActions(resultMap);
        imageButton.setOnClickListener(new SaveClickListener(this, resultMap));
        button.setOnClickListener(new ConfirmClickListener(this, confirmCommand));
        button2.setOnClickListener(new CancelClickListener(this, cancelCommand));
        // Silent mode saves at once with the prefilled values and skips the entry animation;
        // FormLocker still puts the form on screen when the save finishes.
        if (this.handler.owner.silent) {
            confirmCommand.execute(null);
            return;
        }
        this.handler.owner.host.ui.showScreen(new ViewAnimation(inflate, this.handler.owner.host.inAnimation));
    }
}
