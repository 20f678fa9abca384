/*
 * Opens a date picker when the date text is tapped and hands the shown dialog to the host. The
 * picker starts at the year, month and day of the shared selected date. The picked date arrives in
 * a DateSetListener bound to the form view.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class DatePickerClickListener implements View.OnClickListener {
    final EventFormBuilder owner;
    private final View view;

    DatePickerClickListener(EventFormBuilder eventFormBuilder, View view) {
        this.owner = eventFormBuilder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.owner.handler.owner.host.activity, new DateSetListener(this, this.view), this.owner.handler.selectedDate.get(Calendar.YEAR), this.owner.handler.selectedDate.get(Calendar.MONTH), this.owner.handler.selectedDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        this.owner.handler.owner.host.setDialog(datePickerDialog);
    }
}
