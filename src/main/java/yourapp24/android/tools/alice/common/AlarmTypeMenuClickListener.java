/*
 * Handles the edit or delete choice from the alarm type long-press menu, using the row position
 * captured when the menu opened to find the entry in the activity's alarmTypes list.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

import yourapp24.aivc.api.Item;

final class AlarmTypeMenuClickListener implements DialogInterface.OnClickListener {
    private final int position;
    final AlarmTypeItemLongClickListener parent;

    AlarmTypeMenuClickListener(AlarmTypeItemLongClickListener alarmTypeItemLongClickListener, int position) {
        this.parent = alarmTypeItemLongClickListener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index in the item array: 0 opens the editor, 1 removes the entry by its
        // value and reloads the list, and any other value only dismisses.
        if (which == 0) {
            this.parent.activity.showAlarmTypeEditor(((Item) this.parent.activity.alarmTypes.get(this.position)).value);
        } else if (which == 1) {
            this.parent.activity.alarmTypeManager.removeEntry(((Item) this.parent.activity.alarmTypes.get(this.position)).value);
            this.parent.activity.loadAlarmTypes();
        }
        dialog.dismiss();
    }
}
