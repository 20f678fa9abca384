/*
 * Serves two phone rows for one contact id through a RoboCursor on the Phone content URI. The test
 * checks that getContactById folds them into a single ConfigRecord keyed by the contact id, with
 * each number stored under its phone type. The id also reaches the query as its first selection
 * argument.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

@RunWith(AppTestRunner.class)
public class ContactsReaderTest {

	@Test
	public void readsAContactWithAllItsNumbers() {
		Context context = RuntimeEnvironment.getApplication();
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.TYPE, Phone.NUMBER));
		// Both rows share the id and name, so they must merge into one record; the second row adds
		// an attribute under its own type instead of a second record.
		cursor.setResults(new Object[][] {
				{ "42", "Anna Berg", Phone.TYPE_MOBILE, "0170 1234567" },
				{ "42", "Anna Berg", Phone.TYPE_HOME, "030 987654" } });
		shadowOf(context.getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);

		ContactList contacts = new ContactsReader(context).getContactById("42");

		assertEquals(1, contacts.size());
		ConfigRecord contact = (ConfigRecord) contacts.get(0);
		assertEquals("42", contact.key);
		assertEquals("Anna Berg", contact.description);
		assertEquals("0170 1234567", contact.attributes.get(Phone.TYPE_MOBILE));
		assertEquals("030 987654", contact.attributes.get(Phone.TYPE_HOME));
		assertEquals("42", cursor.selectionArgs[0]);
		assertEquals("Anna Berg", contacts.getNames()[0]);
	}
}
