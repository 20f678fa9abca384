/*
 * Cancel button handler for the alarm type long-press menu that simply dismisses the dialog
 * without changing any alarm type.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class AlarmTypeMenuCancelListener implements DialogInterface.OnClickListener {
    final AlarmTypeItemLongClickListener parent;

    AlarmTypeMenuCancelListener(AlarmTypeItemLongClickListener alarmTypeItemLongClickListener) {
        this.parent = alarmTypeItemLongClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
