/*
 * Adds a nickname in two steps. A name dialog's positive button, given a non-empty name, starts a
 * contact picker for a result. Passing back a picked contact URI then creates the list row, with
 * the name under the key Spitzname.
 */
package yourapp24.android.tools.alice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import yourapp24.AppTestRunner;

/** The nicknames from the manager list: a name (not an empty one), then a contact from the picker. */
@RunWith(AppTestRunner.class)
public class ManageAliasesActivityTest {

	@Test
	public void addsANicknameForAPickedContact() {
		ManagerListActivity managers = Robolectric.buildActivity(ManagerListActivity.class).setup().get();
		shadowOf(managers.getListView()).performItemClick(1);
		ManageAliasesActivity screen = Robolectric.buildActivity(ManageAliasesActivity.class,
				shadowOf(managers).getNextStartedActivity()).setup().get();
		int before = screen.aliasList.getAdapter().getCount();
		// Drains activities started during setup, so the later null check sees only what the add
		// dialog starts.
		while (shadowOf(screen).getNextStartedActivityForResult() != null)
			;

		screen.onAddAlias(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// An empty name must not launch the picker.
		assertNull(shadowOf(screen).getNextStartedActivityForResult());

		((EditText) shadowOf(dialog).getView()).setText("Mama");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		// Returning RESULT_OK with a contacts URI completes the add, and the row appears without
		// idling the looper.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		assertEquals(before + 1, screen.aliasList.getAdapter().getCount());
		assertEquals("Mama", ((HashMap) screen.aliasList.getAdapter().getItem(before)).get("Spitzname"));
	}
}
