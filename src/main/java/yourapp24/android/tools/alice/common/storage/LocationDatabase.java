/*
 * Stores saved locations and location reminders in two SQLite tables, where reminders point to a
 * location by its title text, not by id. The constructor opens a writable database and runs
 * onCreate itself, and every query or save method skips its work while that database is null.
 * Reads copy cursor rows field by field into LocationEntry or LocationReminder objects. Saves look
 * for an existing row, by id or by a title key, and update its first match or insert a new row.
 * The reminder dialog fills widgets from a reminder and hands them to SaveReminderListener, which
 * writes them back through findAddressKey and saveReminder.
 */
package yourapp24.android.tools.alice.common.storage;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.TreeMap;

import yourapp24.android.system.ContextUtils;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * Datenbank zur Speicherung von Orten
 * 
 */
public final class LocationDatabase extends SQLiteOpenHelper {

	/**
	 * The version number of the database.
	 */
	private static int databaseVersion = 3;

	/**
	 * Keys of the built-in addresses; each one is looked up as a string resource to get its
	 * display title, and a location whose title equals a key is shown under that title.
	 */
	public static final String[] ADDRESS_COLUMNS = {
			"home_adresse", "office_adresse", };

	/**
	 * Cache of the display titles by address key
	 */
	/* package */TreeMap<String, String> addressCache;

	/* package */SQLiteDatabase database;

	/* package */Context context;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public LocationDatabase(final Context context) {
		// Every instance uses the database named "locations".
		this(context, "locations");
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param name
	 */
	private LocationDatabase(final Context context, final String name) {
		// When the stored database has a lower version than this one, SQLiteOpenHelper runs
		// onUpgrade as the database is opened.
		super(context, name, null, LocationDatabase.databaseVersion);

		this.context = context;

		// Opened once here and shared by every query and save method below.
		database = getWritableDatabase();
		// onCreate is also called directly so both tables exist even when the helper only ran
		// onUpgrade; its CREATE TABLE IF NOT EXISTS statements do nothing when the tables are
		// already there.
		onCreate(database);
	}

	/**
	 * Finds a reminder by its id. Returns null if no match was found.
	 * 
	 * @param reminderId
	 * @return the reminder or null
	 */
	private LocationReminder loadReminderById(int reminderId) {
		// _id is the primary key, so at most one row comes back; with no row or no database the
		// result stays null.
		LocationReminder reminder = null;
		if (database != null) {
			// find existing reminder
			final String selectStatement = "SELECT * FROM location_reminders WHERE _id='" + reminderId + "';";
			final Cursor cursor = database.rawQuery(selectStatement, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				reminder = new LocationReminder();
				cursor.moveToPosition(i);
				reminder.reminderId = cursor.getInt(cursor.getColumnIndex("_id"));
				reminder.locationTitle = cursor.getString(cursor.getColumnIndex("location_title"));
				reminder.title = cursor.getString(cursor.getColumnIndex("title"));
				// Boolean columns come back as integers, so any value above zero reads as true.
				reminder.onEnter = cursor.getInt(cursor.getColumnIndex("onEnter")) > 0;
				reminder.onLeave = cursor.getInt(cursor.getColumnIndex("onLeave")) > 0;
				reminder.recurring = cursor.getInt(cursor.getColumnIndex("recurring")) > 0;
				reminder.isActive = cursor.getInt(cursor.getColumnIndex("isActive")) > 0;
				reminder.tsLastReminded = cursor.getLong(cursor
						.getColumnIndex("ts_last_reminded"));
			}
			cursor.close();
		}
		return reminder;
	}

	/**
	 * Builds the key-to-title map from resources; findAddressKey and getAddressTitle call it only
	 * while addressCache is null, so the titles are read once per instance.
	 */
	private void loadAddressCache() {
		// load and cache the display titles of the known addresses
		addressCache = new TreeMap<String, String>();

		final ResourceStringProvider sProvider = new ResourceStringProvider(context);
		for (final String fieldName : ADDRESS_COLUMNS) {
			addressCache.put(fieldName, sProvider.getString(fieldName));
		}
	}

	/**
	 * Shows a dialog to configure the given reminder.
	 * 
	 * @param parentContext
	 * @param reminder the base reminder for the configuration dialog, can be a
	 * new one
	 * @return the newly created dialog or null if no reminder could be created
	 */
	public final AlertDialog showReminderDialog(final Context parentContext,
			final LocationReminder reminder) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);

		final View dialogView = ContextUtils.getLayoutInflater(parentContext).inflate(
				LayoutIds.location_reminder_dialog,
				null);

		// get components
		final EditText titleField = (EditText) dialogView.findViewById(ViewIds.reminder_title);
		final Spinner locationSpinner = (Spinner) dialogView.findViewById(ViewIds.reminder_location);
		final CheckBox onEnterBox = (CheckBox) dialogView.findViewById(ViewIds.reminder_on_enter);
		final CheckBox onLeaveBox = (CheckBox) dialogView.findViewById(ViewIds.reminder_on_leave);
		final CheckBox activeBox = (CheckBox) dialogView.findViewById(ViewIds.reminder_active);
		final CheckBox recurringBox = (CheckBox) dialogView.findViewById(ViewIds.reminder_recurring);

		// find reminder in db
		final LocationReminder foundReminder;
		// An id of -1 marks a reminder not stored yet, which is used as given; a stored one is
		// reloaded so the dialog shows the database state. If that reload finds no row, no dialog
		// is built and null is returned.
		if (reminder.reminderId != -1) {
			// look for matching reminder in db
			foundReminder = loadReminderById(reminder.reminderId);
		} else {
			// use given reminder
			foundReminder = reminder;
		}
		if (foundReminder != null) {
			titleField.setText(foundReminder.title);
			onEnterBox.setChecked(foundReminder.onEnter);
			onLeaveBox.setChecked(foundReminder.onLeave);
			activeBox.setChecked(foundReminder.isActive);
			recurringBox.setChecked(foundReminder.recurring);

			// create location spinner
			final LocationEntryList locationList = queryLocations();
			// This part needs an open database, because queryLocations returns null without one.
			final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					context,
					android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			locationSpinner.setAdapter(adapter);
			// The selection defaults to the first entry, and each location whose title equals the
			// reminder's locationTitle overwrites it, so the last match wins; example: titles
			// [home_adresse, Gym, Gym] with locationTitle Gym select index 2. locationTitle must
			// be set whenever a location exists, since equals is called on it.
			int foundIndex = 0;
			for (int i = 0; i < locationList.size(); i++) {
				final LocationEntry location = locationList.get(i);
				// The spinner shows display titles: a key such as home_adresse appears as its
				// resource string and other titles are trimmed. SaveReminderListener maps the
				// chosen text back with findAddressKey.
				adapter.add(getAddressTitle(location.title));
				if (foundReminder.locationTitle.equals(location.title)) {
					foundIndex = i;
				}
			}
			locationSpinner.setSelection(foundIndex);

			// pass the view
			builder.setView(dialogView);

			// buttons
			builder.setPositiveButton(android.R.string.ok,
					new SaveReminderListener(this, foundReminder, titleField,
							onEnterBox, onLeaveBox, activeBox, recurringBox, locationSpinner));
			builder.setNegativeButton(android.R.string.cancel, new CancelListener(this));

			// The dialog is shown here and also returned, so the caller can keep or dismiss it.
			final AlertDialog dialog = builder.create();
			dialog.show();

			return dialog;
		} else {
			return null;
		}
	}

	/**
	 * Queries reminders.
	 * 
	 * @param locationTitle
	 * @return reminders ordered by location title
	 */
	public final ReminderList queryReminders(final String locationTitle) {
		// Stays null without a database, so in that case callers get null and not an empty list.
		ReminderList reminders = null;
		if (database != null) {
			// find existing reminder
			String selectClause = "SELECT * FROM location_reminders";
			String[] selectionArgs = null;
			// A null locationTitle drops the WHERE clause and returns all reminders; otherwise the
			// title is bound as a parameter.
			if (locationTitle != null) {
				selectClause += " WHERE location_title=?";
				selectionArgs = new String[] { locationTitle };
			}
			// Ordering by location_title keeps the reminders of one location next to each other.
			selectClause += " ORDER BY " + "location_title" + ";";

			final Cursor cursor = database.rawQuery(selectClause, selectionArgs);
			reminders = new ReminderList();
			for (int i = 0; i < cursor.getCount(); i++) {
				final LocationReminder foundReminder = new LocationReminder();
				cursor.moveToPosition(i);
				foundReminder.reminderId = cursor.getInt(cursor.getColumnIndex("_id"));
				foundReminder.locationTitle = cursor
						.getString(cursor.getColumnIndex("location_title"));
				foundReminder.title = cursor.getString(cursor.getColumnIndex("title"));
				foundReminder.onEnter = cursor.getInt(cursor.getColumnIndex("onEnter")) > 0;
				foundReminder.onLeave = cursor.getInt(cursor.getColumnIndex("onLeave")) > 0;
				foundReminder.recurring = cursor.getInt(cursor.getColumnIndex("recurring")) > 0;
				foundReminder.isActive = cursor.getInt(cursor.getColumnIndex("isActive")) > 0;
				foundReminder.tsLastReminded = cursor.getLong(cursor
						.getColumnIndex("ts_last_reminded"));

				reminders.add(foundReminder);
			}
			cursor.close();
		}
		return reminders;
	}

	/**
	 * Queries reminders.
	 * 
	 * @param location
	 * @return the reminders of the given location
	 */
	public final ReminderList queryRemindersForLocation(final LocationEntry location) {
		// Reminders are matched through the location's title, not its locationId.
		return queryReminders(location.title);
	}

	/**
	 * Queries all known locations.
	 * 
	 * @return all locations or null without database
	 */
	public final LocationEntryList queryLocations() {
		LocationEntryList locations = null;
		if (database != null) {
			// No ORDER BY is given, so locations come back in the order SQLite returns them, and
			// the dialog spinner shows them in that order.
			final String selectClause = "SELECT * FROM locations;";

			final Cursor cursor = database.rawQuery(selectClause, null);
			locations = new LocationEntryList();
			for (int i = 0; i < cursor.getCount(); i++) {
				final LocationEntry entry = new LocationEntry();
				cursor.moveToPosition(i);

				entry.locationId = cursor.getInt(cursor.getColumnIndex("_id"));
				entry.title = cursor.getString(cursor.getColumnIndex("title"));
				entry.street = cursor.getString(cursor.getColumnIndex("street"));
				entry.postCode = cursor.getString(cursor.getColumnIndex("post_code"));
				entry.place = cursor.getString(cursor.getColumnIndex("place"));
				entry.country = cursor.getString(cursor.getColumnIndex("country"));
				entry.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
				entry.lng = cursor.getDouble(cursor.getColumnIndex("lng"));
				entry.alt = cursor.getDouble(cursor.getColumnIndex("alt"));
				entry.tsEntered = cursor.getLong(cursor.getColumnIndex("ts_entered"));
				entry.tsLeft = cursor.getLong(cursor.getColumnIndex("ts_left"));
				entry.tsEnteredNearest = cursor.getLong(cursor.getColumnIndex("ts_entered_nearest"));
				entry.tsLeftNearest = cursor.getLong(cursor.getColumnIndex("ts_left_nearest"));
				entry.isNearest = cursor.getInt(cursor.getColumnIndex("isNearest"));
				// radius has no column, so every loaded entry keeps LocationEntry's default of
				// 100.
				entry.distance = cursor.getDouble(cursor.getColumnIndex("distance"));

				locations.add(entry);
			}
			cursor.close();
		}
		return locations;
	}

	/**
	 * Adds a reminder to the database.
	 * 
	 * @param locationTitle
	 * @param reminderTitle
	 * @param onEnter
	 * @param onLeave
	 * @param recurring
	 * @return true on success
	 */
	public final boolean addReminder(final String locationTitle, final String reminderTitle,
			final boolean onEnter, final boolean onLeave, final boolean recurring) {
		// New reminders start active, with reminderId -1 and tsLastReminded 0. saveReminder then
		// looks for a row with the same location and title and updates it instead of adding a
		// second one.
		final LocationReminder reminder = new LocationReminder();
		reminder.locationTitle = locationTitle;
		reminder.title = reminderTitle;
		reminder.onEnter = onEnter;
		reminder.onLeave = onLeave;
		reminder.recurring = recurring;
		reminder.isActive = true;

		return saveReminder(reminder);
	}

	/**
	 * Saves a reminder to the database. If the reminder exists, it will be
	 * overwritten. Otherwise the reminder will be created.
	 * 
	 * @param reminder
	 * @return true on success
	 */
	public final boolean saveReminder(final LocationReminder reminder) {
		boolean result = false;
		if (database != null) {
			final ContentValues newRow = new ContentValues();
			// _id goes into the row only for stored reminders; for new ones SQLite assigns it
			// through AUTOINCREMENT.
			if (reminder.reminderId != -1) {
				newRow.put("_id", reminder.reminderId);
			}
			newRow.put("location_title", reminder.locationTitle);
			newRow.put("title", reminder.title);
			// ContentValues keeps these as booleans, and SQLite stores them as 1 or 0 in the
			// BOOLEAN columns.
			newRow.put("onEnter", reminder.onEnter);
			newRow.put("onLeave", reminder.onLeave);
			newRow.put("recurring", reminder.recurring);
			newRow.put("isActive", reminder.isActive);
			newRow.put("ts_last_reminded", reminder.tsLastReminded);

			final String selectStatement;
			final String[] selectionArgs;
			// Decides which row counts as the same reminder: for a new reminder the pair of
			// location title and reminder title, for a stored one its id.
			if (reminder.reminderId == -1) {
				selectStatement = "SELECT * FROM location_reminders WHERE location_title=? AND title=?;";
				selectionArgs = new String[] { String.valueOf(reminder.locationTitle),
						String.valueOf(reminder.title) };
			} else {
				selectStatement = "SELECT * FROM location_reminders WHERE _id='"
						+ reminder.reminderId + "';";
				selectionArgs = null;
			}
			// find existing reminder
			final Cursor cursor = database.rawQuery(selectStatement, selectionArgs);
			// Only the first matching row is updated, addressed by its own _id. update returns the
			// number of changed rows and insert returns -1 on failure, and both become the boolean
			// result; example: saving a new Gym reminder titled Towel twice updates the first row
			// on the second call.
			if (cursor.getCount() > 0) {
				// update
				cursor.moveToFirst();
				long ac = database.update("location_reminders",
						newRow,
						"_id='" + cursor.getString(cursor.getColumnIndex("_id")) + "'",
						null);
				result = ac != 0;
			} else {
				// insert
				final long newId = database.insert("location_reminders", null, newRow);
				result = newId != -1;
			}
			cursor.close();
		}

		return result;
	}

	/**
	 * Deletes a location and all of its reminders.
	 * 
	 * @param locationTitle
	 * @return true if the location was deleted
	 */
	public final boolean deleteLocation(final String locationTitle) {
		boolean result = false;
		// Reminders are deleted first by location title, and their count is ignored. The result
		// only tells whether a locations row was removed, so a title that has reminders but no
		// location row loses its reminders and still returns false.
		if (database != null) {
			// find existing location
			database.delete("location_reminders", "location_title=?",
					new String[] { String.valueOf(locationTitle) });
			int ac = database.delete("locations", "title=?",
					new String[] { String.valueOf(locationTitle) });
			result = ac != 0;
		}

		return result;
	}

	/**
	 * Deletes a reminder.
	 * 
	 * @param reminder
	 * @return true if the reminder was deleted
	 */
	public final boolean deleteReminder(final LocationReminder reminder) {
		boolean result = false;
		// A new reminder (id -1) is deleted by location and reminder title, which removes every
		// row with that pair; a stored one is deleted only by its id.
		if (reminder.reminderId == -1) {
			final String locationTitle = reminder.locationTitle;
			final String reminderTitle = reminder.title;
			if (database != null) {
				// find existing reminder
				final int ac = database.delete("location_reminders",
						"location_title=? AND title=?",
						new String[] { String.valueOf(locationTitle), String.valueOf(reminderTitle) });
				result = ac != 0;
			}
		} else {
			final int reminderId = reminder.reminderId;
			if (database != null) {
				// find existing reminder
				final int ac = database
						.delete("location_reminders", "_id='" + reminderId + "'", null);
				result = ac != 0;
			}
		}

		return result;
	}

	/**
	 * Saves a location entry to the database. If the location entry exists, it
	 * will be overwritten. Otherwise the location entry will be created.
	 * 
	 * @param location
	 * @return true on success
	 */
	public final boolean saveLocation(final LocationEntry location) {
		boolean result = false;

		final String locationTitle = location.title;
		if (database != null) {
			final ContentValues newRow = new ContentValues();
			// With locationId -1, SQLite assigns _id on insert.
			if (location.locationId != -1) {
				newRow.put("_id", location.locationId);
			}
			newRow.put("title", location.title);
			newRow.put("street", location.street);
			newRow.put("post_code", location.postCode);
			newRow.put("place", location.place);
			newRow.put("country", location.country);
			newRow.put("lat", location.lat);
			newRow.put("lng", location.lng);
			newRow.put("alt", location.alt);
			newRow.put("ts_entered", location.tsEntered);
			newRow.put("ts_left", location.tsLeft);
			newRow.put("ts_entered_nearest", location.tsEnteredNearest);
			newRow.put("ts_left_nearest", location.tsLeftNearest);
			newRow.put("isNearest", location.isNearest);
			newRow.put("distance", location.distance);

			// An existing location is found by title, not by locationId, so the title works as the
			// key. Inserting with a null in a NOT NULL text column fails, which insert reports as
			// -1, so the method returns false.
			final Cursor cursor = database.rawQuery("SELECT * FROM locations WHERE title=?;",
					new String[] { String.valueOf(locationTitle) });
			if (cursor.getCount() > 0) {
				// update
				cursor.moveToFirst();
				long ac = database.update(
						"locations",
						newRow,
						"_id='" + cursor.getString(cursor.getColumnIndex("_id")) + "'",
						null);
				result = ac != 0;
			} else {
				// insert
				final long newId = database.insert("locations", null, newRow);
				result = newId != -1;
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Looks for an entry in the database.
	 * 
	 * @param title
	 * @return location for the given title or null
	 */
	public final LocationEntry findLocation(final String title) {
		LocationEntry foundLocation = null;
		if (database != null) {
			// find existing location
			final Cursor cursor = database.rawQuery("SELECT * FROM locations WHERE title=?;",
					new String[] { String.valueOf(title) });
			// If several rows share the title, the last one read is returned; with no match or no
			// database the result is null.
			for (int i = 0; i < cursor.getCount(); i++) {
				foundLocation = new LocationEntry();
				cursor.moveToPosition(i);
				foundLocation.locationId = cursor.getInt(cursor.getColumnIndex("_id"));
				foundLocation.title = cursor.getString(cursor.getColumnIndex("title"));
				foundLocation.street = cursor.getString(cursor.getColumnIndex("street"));
				foundLocation.postCode = cursor.getString(cursor.getColumnIndex("post_code"));
				foundLocation.place = cursor.getString(cursor.getColumnIndex("place"));
				foundLocation.country = cursor.getString(cursor.getColumnIndex("country"));
				foundLocation.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
				foundLocation.lng = cursor.getDouble(cursor.getColumnIndex("lng"));
				foundLocation.alt = cursor.getDouble(cursor.getColumnIndex("alt"));
				foundLocation.tsEntered = cursor.getLong(cursor.getColumnIndex("ts_entered"));
				foundLocation.tsLeft = cursor.getLong(cursor.getColumnIndex("ts_left"));
				foundLocation.tsEnteredNearest = cursor
						.getLong(cursor.getColumnIndex("ts_entered_nearest"));
				foundLocation.tsLeftNearest = cursor.getLong(cursor
						.getColumnIndex("ts_left_nearest"));
				foundLocation.isNearest = cursor.getInt(cursor.getColumnIndex("isNearest"));
				foundLocation.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
			}
			cursor.close();

		}
		return foundLocation;
	}

	/**
	 * Finds the internal name for an address.
	 * 
	 * @param addressValue
	 * @return the matching key or the trimmed value as fallback
	 */
	public final String findAddressKey(final String addressValue) {
		// Reverse of getAddressTitle: each cached title is compared with the display text and the
		// last matching key is kept. If no title matches, the text itself is returned trimmed;
		// example: the resource title of home_adresse gives home_adresse, while " Gym " gives
		// "Gym".
		if (addressCache == null) {
			loadAddressCache();
		}

		String addressKey = null;
		for (final String key : addressCache.keySet()) {
			if (addressCache.get(key).equals(addressValue)) {
				addressKey = key;
			}
		}
		addressKey = addressKey == null ? addressValue.trim() : addressKey;

		return addressKey;
	}

	/**
	 * Looks up the display name for the given address.
	 * 
	 * @param addressName
	 * @return the abbreviated name or the given name as fallback
	 */
	public final String getAddressTitle(final String addressName) {
		if (addressCache == null) {
			loadAddressCache();
		}

		String addresseTitle;
		// A known key returns its resource title; any other name is returned trimmed.
		if (addressCache.containsKey(addressName)) {
			addresseTitle = addressCache.get(addressName);
		} else {
			addresseTitle = addressName.trim();
		}

		return addresseTitle;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// These column names must match the strings used in every cursor read and ContentValues
		// put above; title has no unique constraint, so saveLocation's lookup by title is what
		// keeps one row per title.
		db.execSQL("CREATE TABLE IF NOT EXISTS locations ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " title TEXT NOT NULL,"
				+ " street TEXT NOT NULL,"
				+ " post_code TEXT NOT NULL,"
				+ " place TEXT NOT NULL,"
				+ " country TEXT NOT NULL,"
				+ " lat DOUBLE NOT NULL,"
				+ " lng DOUBLE NOT NULL,"
				+ " alt DOUBLE NOT NULL,"
				+ " ts_entered LONG,"
				+ " ts_left LONG,"
				+ " ts_entered_nearest LONG,"
				+ " ts_left_nearest LONG,"
				+ " isNearest INTEGER,"
				+ " distance DOUBLE" + ")");

		// Reminders refer to locations only through the location_title text, with no foreign key;
		// deleteLocation removes them by that title.
		db.execSQL("CREATE TABLE IF NOT EXISTS location_reminders"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " location_title TEXT NOT NULL,"
				+ " title TEXT NOT NULL,"
				+ " onEnter BOOLEAN NOT NULL,"
				+ " onLeave BOOLEAN NOT NULL,"
				+ " recurring BOOLEAN NOT NULL,"
				+ " isActive BOOLEAN NOT NULL,"
				+ " ts_last_reminded LONG"
				+ ")");

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// From version 1 the locations table is dropped and rebuilt by onCreate, so its rows are
		// lost. When the target is 3, reminders also gain recurring, and existing rows get false.
		if (oldVersion == 1) {
			db.execSQL("DROP TABLE IF EXISTS locations");
			if (newVersion == 3) {
				db.execSQL("ALTER TABLE location_reminders ADD recurring BOOLEAN NOT NULL DEFAULT false");
			}

			onCreate(db);
		} else {
			// Any other old version gets the three column additions when the target is 3; other
			// targets change nothing.
			if (newVersion == 3) {
				db.execSQL("ALTER TABLE location_reminders ADD recurring BOOLEAN NOT NULL DEFAULT false");
				db.execSQL("ALTER TABLE locations ADD ts_entered_nearest LONG");
				db.execSQL("ALTER TABLE locations ADD ts_left_nearest LONG");
			}
		}
	}
}
