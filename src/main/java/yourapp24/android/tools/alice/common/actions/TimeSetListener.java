/*
 * Copies the picked hour and minute into the shared selected date, keeping its day and seconds,
 * then re-binds the form view with that date and the handler's current text, as the date listener
 * does.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimePickerClickListener owner;
    private final View view;

    TimeSetListener(TimePickerClickListener timePickerClickListener, View view) {
        this.owner = timePickerClickListener;
        this.view = view;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        this.owner.owner.handler.selectedDate.set(Calendar.HOUR_OF_DAY, i);
        this.owner.owner.handler.selectedDate.set(Calendar.MINUTE, i2);
        this.owner.owner.handler.bindView(this.view, this.owner.owner.handler.selectedDate, this.owner.owner.handler.text);
    }
}
