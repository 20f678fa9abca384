/*
 * On a long press, shows a dialog titled with the pressed alarm type's value, offering edit and
 * delete items handled by AlarmTypeMenuClickListener with the row position, plus a cancel button
 * that only dismisses.
 */
package yourapp24.android.tools.alice.common;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import yourapp24.aivc.api.Item;

final class AlarmTypeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ManageAlarmtypesActivity activity;

    AlarmTypeItemLongClickListener(ManageAlarmtypesActivity manageAlarmtypesActivity) {
        this.activity = manageAlarmtypesActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
        // The order of this array fixes the indexes AlarmTypeMenuClickListener checks: 0 for edit,
        // 1 for delete.
        String[] strArr = new String[]{this.activity.activity.getString(Strings.edit), this.activity.activity.getString(Strings.delete)};
        builder.setTitle(((Item) this.activity.alarmTypes.get(i)).value);
        builder.setItems(strArr, new AlarmTypeMenuClickListener(this, i)).setNegativeButton(this.activity.activity.getString(Strings.cancel), new AlarmTypeMenuCancelListener(this)).show();
        // Returning true marks the long press as handled.
        return true;
    }
}
