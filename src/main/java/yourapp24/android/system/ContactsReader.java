/*
 * Implements SettingsStore on top of the contacts provider and changes nothing except in remove.
 * Every lookup runs through readPhones, which folds the phone rows into one record per contact and
 * then attaches e-mail addresses from a second query. findContacts tries the key as a contact id,
 * then as a phone number, then as a display name, and stops at the first that finds something.
 */
package yourapp24.android.system;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.TreeMap;

import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;
import yourapp24.model.alias.SettingsStore;

/**
 * The phone's contacts (ContactsContract) as records: key is the contact id, label and
 * description the display name, attributes maps each phone type to its number.
 */
public final class ContactsReader implements SettingsStore {
	private final Context context;

	public ContactsReader(Context context) {
		this.context = context;
	}

	/** Every contact that has a phone number. */
	@Override
	public final ContactList getAllContacts() {
		// Rows come from the phone table, so contacts without a number are not listed.
		return readPhones(null, null);
	}

	/** The contact with the given id (none or one). */
	@Override
	public final ContactList getContactById(String key) {
		return readPhones(Phone.CONTACT_ID + "=?", new String[] { key });
	}

	/** Contacts are not created from a key: the same as {@link #getContactById(String)}. */
	@Override
	public final ContactList getOrCreate(String key) {
		return getContactById(key);
	}

	/** The contacts whose id, phone number or display name is the key. */
	@Override
	public final ContactList findContacts(String key) {
		ContactList result = getContactById(key);
		// Second try: the key as a phone number through PhoneLookup, which can map to several
		// contacts. Example: no contact has id "12345", the lookup yields id 42, and the contact
		// with id 42 is returned.
		if (result.isEmpty()) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(
						Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(key)),
						new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
				while (cursor != null && cursor.moveToNext()) {
					result.addAll(getContactById(cursor.getString(0)));
				}
			} catch (Throwable e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Last try: an exact display-name match, which also runs when the phone lookup failed.
		if (result.isEmpty()) {
			result = readPhones(Phone.DISPLAY_NAME + "=?", new String[] { key });
		}
		return result;
	}

	/** Deletes the contact with the given id. */
	@Override
	public final void remove(String key) {
		// Deletes the whole contact, not only its numbers; a key with no contact deletes nothing.
		context.getContentResolver().delete(ContactsContract.Contacts.CONTENT_URI,
				ContactsContract.Contacts._ID + "=?", new String[] { key });
	}

	// One record per contact, with all its numbers, in the order the provider gives the rows.
	private ContactList readPhones(String selection, String[] args) {
		ContactList result = new ContactList();
		// byId finds a contact already seen, while result keeps the order in which contacts first
		// appear, which is by display name.
		TreeMap<String, ConfigRecord> byId = new TreeMap<String, ConfigRecord>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.TYPE, Phone.NUMBER },
					selection, args, Phone.DISPLAY_NAME + " ASC");
			while (cursor != null && cursor.moveToNext()) {
				String id = cursor.getString(0);
				ConfigRecord contact = byId.get(id);
				if (contact == null) {
					contact = new ConfigRecord();
					contact.key = id;
					contact.label = cursor.getString(1);
					contact.description = contact.label;
					contact.attributes = new TreeMap();
					contact.items = new ArrayList();
					byId.put(id, contact);
					result.add(contact);
				}
				// Keyed by phone type: of two numbers with the same type, only the last one read
				// is kept.
				contact.attributes.put(cursor.getInt(2), cursor.getString(3));
			}
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Each contact's e-mail addresses are its items (the e-mail editor and the contact card read them).
		try {
			// All e-mail rows are read with no selection; only those of contacts already collected
			// are attached.
			cursor = context.getContentResolver().query(Email.CONTENT_URI, new String[] { Email.CONTACT_ID, Email.ADDRESS }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				ConfigRecord contact = byId.get(cursor.getString(0));
				if (contact != null) {
					contact.items.add(cursor.getString(1));
				}
			}
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Errors in either query are swallowed, so the list may be partial or empty but is never
		// null.
		return result;
	}

	/** The photo of the contact with the given id, or null. */
	public static Bitmap loadContactPhoto(ContentResolver resolver, String key) {
		try {
			// A key that is not a number makes parseLong throw, and the catch turns that into
			// null.
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(key));
			InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
			if (in == null) {
				return null;
			}
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed after decoding, even when decoding throws.
				in.close();
			}
		} catch (Throwable e) {
			return null;
		}
	}
}
