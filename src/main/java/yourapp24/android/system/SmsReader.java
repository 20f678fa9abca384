/*
 * Queries the SMS content provider for inbox rows, sorted by date descending, and copies each row
 * into an SmsInboxEntry through the shared query helper. The helper returns null on any failure,
 * including a refused read permission, and the public readers pass that null through.
 * findMessagesFrom reads the whole inbox and filters it in memory by comparing phone numbers.
 * pickMessage registers a listener under its request code before starting the messaging app, so
 * the result can be routed back.
 */
package yourapp24.android.system;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;

/**
 * Reads the SMS inbox (content://sms/inbox), newest first, and opens the messaging app.
 */
public final class SmsReader {
	private static final Uri INBOX = Uri.parse("content://sms/inbox");

	/**
	 * The order is fixed because query reads the cursor by index, 0 to 5, in exactly this order.
	 */
	private static final String[] COLUMNS = { "address", "body", "date", "protocol", "read", "status" };

	/** Every message of the inbox; null if it cannot be read. */
	public static ArrayList getAllMessages(Activity activity) {
		return query(activity, null, null);
	}

	/** The unread messages; null if the inbox cannot be read. */
	public static ArrayList getUnreadMessages(Activity activity) {
		// The provider stores read as 0 or 1, so the argument "0" selects the unread rows.
		return query(activity, "read=?", new String[] { "0" });
	}

	/** The messages from any of the given numbers; null if the inbox cannot be read. */
	public static ArrayList findMessagesFrom(Activity activity, String[] addresses) {
		ArrayList all = query(activity, null, null);
		if (all == null) {
			return null;
		}
		ArrayList result = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			SmsInboxEntry message = (SmsInboxEntry) all.get(i);
			// Null entries in the array are skipped. The break stops at the first matching number,
			// so a message is added once even when several numbers match.
			for (String address : addresses) {
				if (address != null && message.address != null
						&& PhoneNumberUtils.compare(address, message.address)) {
					result.add(message);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Opens the messaging app's conversations; the callback is told when it returns. True if it
	 * was started.
	 */
	public static boolean pickMessage(Activity activity, ResultListenerRegistry registry,
			ActionCallback callback) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setType("vnd.android-dir/mms-sms");
			// The listener goes in before the activity starts, so it is already registered when a
			// result with request code 45681 comes back.
			registry.addListener(new RequestCodeResultListener(45681, registry, callback));
			activity.startActivityForResult(intent, 45681);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	private static ArrayList query(Activity activity, String selection, String[] args) {
		Cursor cursor = null;
		try {
			// Null selection and args select every inbox row; the same helper serves both the full
			// and the unread queries.
			cursor = activity.getContentResolver().query(INBOX, COLUMNS, selection, args, "date DESC");
			if (cursor == null) {
				return null;
			}
			ArrayList result = new ArrayList();
			while (cursor.moveToNext()) {
				SmsInboxEntry message = new SmsInboxEntry();
				message.address = cursor.getString(0);
				message.body = cursor.getString(1);
				message.date = cursor.getString(2);
				message.protocol = cursor.getString(3);
				message.read = cursor.getString(4);
				message.status = cursor.getString(5);
				result.add(message);
			}
			return result;
		} catch (Throwable e) {
			return null;
		} finally {
			// The finally block closes the cursor on every path, including the early returns and
			// the path after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
