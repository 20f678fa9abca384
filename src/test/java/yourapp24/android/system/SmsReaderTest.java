/*
 * Registers RoboCursor rows on the SMS inbox URI and checks SmsReader's static queries. They cover
 * unread messages with their selection, argument and sort order; messages from a contact matched
 * across number formats; and a null answer when no cursor is registered. inbox() fixes the column
 * names that every row must follow: address, body, date, protocol, read, status.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import yourapp24.AppTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SmsReaderTest {

	private static RoboCursor inbox(Object[][] rows) {
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(java.util.Arrays.asList("address", "body", "date", "protocol", "read", "status"));
		cursor.setResults(rows);
		return cursor;
	}

	@Test
	public void readsUnreadMessagesFromTheInbox() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// The read column is "0", the same value the query is expected to pass as its argument.
		RoboCursor cursor = inbox(new Object[][] { { "+4917012345", "Komm heim", "1700000000000", "0", "0", "-1" } });
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		resolver.setCursor(Uri.parse("content://sms/inbox"), cursor);

		ArrayList messages = SmsReader.getUnreadMessages(activity);

		assertEquals(1, messages.size());
		SmsInboxEntry message = (SmsInboxEntry) messages.get(0);
		assertEquals("+4917012345", message.address);
		assertEquals("Komm heim", message.body);
		// RoboCursor returns its rows whatever the selection is, so the filtering is checked only
		// through the recorded selection, argument and sort order.
		assertEquals("read=?", cursor.selection);
		assertEquals("0", cursor.selectionArgs[0]);
		assertEquals("date DESC", cursor.sortOrder);
	}

	@Test
	public void findsMessagesOfAContactWhateverTheNumberFormat() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		shadowOf(activity.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), inbox(new Object[][] {
				{ "+49 170 1234567", "Hallo", "2", "0", "1", "-1" },
				{ "555", "Werbung", "1", "0", "1", "-1" } }));

		// The stored number has a country prefix and spaces, while the searched one has a national
		// leading zero and none. These two must match, while the short number must not, so the
		// numbers cannot be compared literally.
		ArrayList messages = SmsReader.findMessagesFrom(activity, new String[] { "01701234567" });

		assertEquals(1, messages.size());
		assertEquals("Hallo", ((SmsInboxEntry) messages.get(0)).body);
	}

	@Test
	public void unreadableInboxGivesNull() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// No cursor is registered for the inbox URI, and getAllMessages answers with null rather
		// than an empty list.
		assertNull(SmsReader.getAllMessages(activity));
	}
}
