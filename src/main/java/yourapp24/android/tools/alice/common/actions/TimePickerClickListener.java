/*
 * Opens a time picker when the time text is tapped and hands the shown dialog to the host. The
 * picker starts at the hour and minute of the shared selected date. The 24-hour view is used only
 * when the host's current key equals "de".
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

final class TimePickerClickListener implements View.OnClickListener {
    final EventFormBuilder owner;
    private final View view;

    TimePickerClickListener(EventFormBuilder eventFormBuilder, View view) {
        this.owner = eventFormBuilder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this.owner.handler.owner.host.activity, new TimeSetListener(this, this.view), this.owner.handler.selectedDate.get(Calendar.HOUR_OF_DAY), this.owner.handler.selectedDate.get(Calendar.MINUTE), this.owner.handler.owner.host.currentKey.equals("de"));
        timePickerDialog.show();
        this.owner.handler.owner.host.setDialog(timePickerDialog);
    }
}
