/*
 * Walks the address manager end to end, starting from the ManagerListActivity row. An address is
 * added through the editor dialog, opened and edited from the list, and a new form is filled from
 * a simulated GPS fix. Dialogs are read back as ShadowAlertDialog's latest dialog, and the main
 * looper is idled after each positive click so the geocoding reply can reach addressManager and
 * the list adapter.
 */
package yourapp24.android.tools.alice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.storage.LocationEntry;

/**
 * The addresses from the manager list: a type is required, a new address is geocoded through the
 * server and stored under its type's key, opened, edited, and "find my address" fills the form.
 */
@RunWith(AppTestRunner.class)
public class ManageAddressesActivityTest {

	/**
	 * Reads a dialog field's text by view id, so one dialog can be checked field by field.
	 */
	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void set(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void addsOpensEditsAndLocatesAnAddress() throws Exception {
		ManagerListActivity managers = Robolectric.buildActivity(ManagerListActivity.class).setup().get();
		// Row 2 of the manager list starts the intent that the addresses screen is then built
		// from.
		shadowOf(managers.getListView()).performItemClick(2);
		ManageAddressesActivity screen = Robolectric.buildActivity(ManageAddressesActivity.class,
				shadowOf(managers).getNextStartedActivity()).setup().get();
		ListView list = screen.listView;
		assertEquals(0, list.getAdapter().getCount());

		// the type drop-down offers both types; without a type nothing is stored
		screen.onAdd(null);
		AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
		AutoCompleteTextView type = (AutoCompleteTextView) editor.findViewById(ViewIds.address_type_input);
		assertEquals("Zuhause", type.getAdapter().getItem(0));
		assertEquals("Arbeit", type.getAdapter().getItem(1));
		set(editor, ViewIds.street_edit, "Marienplatz 8");
		set(editor, ViewIds.city_edit, "München");
		// With the type field still empty, the positive button must store nothing, so the adapter
		// count stays at 0.
		editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(0, list.getAdapter().getCount());

		type.setText("Zuhause");
		editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The entry is stored under a key tied to its type, and it holds latitude and post code
		// that the form never had, so those come from the geocoding reply.
		LocationEntry home = screen.addressManager.findLocation("home_adresse");
		assertEquals(48.1372, home.lat, 0.0001);
		assertEquals("80331", home.postCode);
		HashMap row = (HashMap) list.getAdapter().getItem(0);
		assertEquals("Zuhause", row.get("Titel"));
		// The row's address text joins street, post code, city and country with commas.
		assertEquals("Marienplatz 8, 80331, München, Deutschland", row.get("Adresse"));

		shadowOf(list).performItemClick(0);
		assertEquals("Marienplatz 8, 80331, München, Deutschland", text(ShadowAlertDialog.getLatestAlertDialog(), ViewIds.address_label));

		// edit from the long-press menu: the type stays, a new street is geocoded again
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Item 1 of that menu opens the editor prefilled from the stored entry, as the city check
		// below shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		editor = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(editor.findViewById(ViewIds.address_type_input).isEnabled());
		assertEquals("München", text(editor, ViewIds.city_edit));
		set(editor, ViewIds.street_edit, "Sendlinger Straße 3");
		editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		// The stored street differs from the typed one, so what is kept is the geocoder's form of
		// the address rather than the raw input.
		assertEquals("Sendlinger Strasse 3", screen.addressManager.findLocation("home_adresse").street);

		// "find my address" fills the form from the position and its address
		screen.onAdd(null);
		editor = ShadowAlertDialog.getLatestAlertDialog();
		editor.findViewById(ViewIds.find_address_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(50.9375);
		here.setLongitude(6.9603);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// The fix is turned into an address off the main thread, so the city field is polled for
		// up to about 2 seconds (100 × 20 ms).
		for (int i = 0; i < 100 && text(editor, ViewIds.city_edit).isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Köln", text(editor, ViewIds.city_edit));
		assertEquals("50667", text(editor, ViewIds.post_code_edit));
	}
}
