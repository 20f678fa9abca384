/*
 * Dialog button handler for the alarm type screen that only closes the dialog it belongs to,
 * leaving every stored alarm type unchanged.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class AlarmTypeDismissListener implements DialogInterface.OnClickListener {
    final ManageAlarmtypesActivity activity;

    AlarmTypeDismissListener(ManageAlarmtypesActivity manageAlarmtypesActivity) {
        this.activity = manageAlarmtypesActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
