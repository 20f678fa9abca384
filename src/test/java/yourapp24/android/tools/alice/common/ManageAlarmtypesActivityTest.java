/*
 * Exercises the alarm-type manager through its editor dialog. A new type is saved and appears as
 * the last list row with its name and command. Reopening it by name edits the command in place,
 * and the long-press menu deletes it. Counts are taken relative to the rows present beforehand, so
 * existing entries do not affect the checks.
 */
package yourapp24.android.tools.alice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import yourapp24.AppTestRunner;

/** The alarm types from the manager list: added in the editor dialog, edited, deleted. */
@RunWith(AppTestRunner.class)
public class ManageAlarmtypesActivityTest {

	@Test
	public void addsEditsAndDeletesAnAlarmType() {
		ManagerListActivity managers = Robolectric.buildActivity(ManagerListActivity.class).setup().get();
		shadowOf(managers.getListView()).performItemClick(3);
		ManageAlarmtypesActivity screen = Robolectric.buildActivity(ManageAlarmtypesActivity.class,
				shadowOf(managers).getNextStartedActivity()).setup().get();
		// This is the baseline count, and the new row is expected at index before, after all
		// earlier rows.
		int before = screen.alarmList.getAdapter().getCount();

		screen.onAddAlarmType(null);
		AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) editor.findViewById(ViewIds.alarm_name_input)).setText("Arbeit");
		((EditText) editor.findViewById(ViewIds.alarm_text_input)).setText("wetter heute");
		((CheckBox) editor.findViewById(ViewIds.alarm_enabled_check)).setChecked(true);
		editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.alarmList;
		assertEquals(before + 1, list.getAdapter().getCount());
		HashMap row = (HashMap) list.getAdapter().getItem(before);
		assertEquals("Arbeit", row.get("Name"));
		assertEquals("wetter heute", row.get("Befehl"));
		// The enabled state is checked in alarmTypeManager, because the list row shows only name
		// and command.
		assertTrue(screen.alarmTypeManager.findEntry("Arbeit").enabled);

		screen.showAlarmTypeEditor("Arbeit");
		editor = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("wetter heute", ((EditText) editor.findViewById(ViewIds.alarm_text_input)).getText().toString());
		((EditText) editor.findViewById(ViewIds.alarm_text_input)).setText("wie spät ist es");
		editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Saving under an existing name replaces the entry instead of adding one, so the count
		// stays at before + 1.
		assertEquals(before + 1, list.getAdapter().getCount());
		assertEquals("wie spät ist es", ((HashMap) list.getAdapter().getItem(before)).get("Befehl"));

		// A long-press on the new row followed by item 1 of its menu deletes it at once, without a
		// looper idle, and the count returns to the baseline.
		list.getOnItemLongClickListener().onItemLongClick(list, null, before, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(before, list.getAdapter().getCount());
	}
}
