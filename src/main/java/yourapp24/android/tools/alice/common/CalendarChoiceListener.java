/*
 * Shows a single-choice dialog of the device calendars when its preference is clicked,
 * preselecting the one stored under selected_calendar_id. CalendarQuery supplies names and ids as
 * ValueHolder value and kind pairs. CalendarSelectListener writes the chosen id back.
 */
package yourapp24.android.tools.alice.common;

import android.app.AlertDialog;
import android.preference.Preference;
import yourapp24.android.system.CalendarQuery;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.ValueHolder;

import java.util.ArrayList;

final class CalendarChoiceListener implements Preference.OnPreferenceClickListener {

	final Einstellungen settings;
	
	CalendarChoiceListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	public final boolean onPreferenceClick(Preference preference) {
        final ArrayList<ValueHolder> calendars = new CalendarQuery(settings.activity).queryCalendars();
        // With no calendar list nothing is shown, yet the click is still reported as handled.
        if (calendars!=null){
            String[] items = new String[calendars.size()];
            // ids is kept parallel to items so that an index from the dialog can be turned back
            // into a calendar id.
            final int[] ids = new int[calendars.size()];
            // Stays -1 when the stored id matches no calendar, which leaves the dialog with no
            // item checked.
            int selected = -1;
            for (int i = 0; i<calendars.size(); i++){
                ValueHolder xv = calendars.get(i);
                items[i] = xv.value;
                ids[i] = xv.kind;
                if (Preferences.getInt("selected_calendar_id", -1)==ids[i]){
                    selected = i;
                }
            }
            new AlertDialog.Builder(settings.activity).setTitle(StringIds2.choose_calendar)
            .setSingleChoiceItems(items, selected, new CalendarSelectListener(CalendarChoiceListener.this, ids))
            .setNegativeButton(StringIds2.cancel, null).show();
        }
        return true;
    }

}
