/*
 * Copies the date picked in the dialog into the shared selected date, leaving its hour and minute
 * alone, then re-binds the form view with that date and the handler's current text. The picker's
 * month is zero-based like Calendar.MONTH, so it is stored as given.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener owner;
    private final View view;

    DateSetListener(DatePickerClickListener datePickerClickListener, View view) {
        this.owner = datePickerClickListener;
        this.view = view;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        this.owner.owner.handler.selectedDate.set(Calendar.YEAR, i);
        this.owner.owner.handler.selectedDate.set(Calendar.MONTH, i2);
        this.owner.owner.handler.selectedDate.set(Calendar.DAY_OF_MONTH, i3);
        this.owner.owner.handler.bindView(this.view, this.owner.owner.handler.selectedDate, this.owner.owner.handler.text);
    }
}
