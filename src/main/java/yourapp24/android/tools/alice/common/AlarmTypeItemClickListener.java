/*
 * Opens the alarm type editor for a tapped row by looking up the entry at the same position in the
 * activity's alarmTypes list and passing its value, so that list's order must match the adapter's
 * rows.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.AdapterView;

import yourapp24.aivc.api.Item;

final class AlarmTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ManageAlarmtypesActivity activity;

    AlarmTypeItemClickListener(ManageAlarmtypesActivity manageAlarmtypesActivity) {
        this.activity = manageAlarmtypesActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.activity.showAlarmTypeEditor(((Item) this.activity.alarmTypes.get(i)).value);
    }
}
