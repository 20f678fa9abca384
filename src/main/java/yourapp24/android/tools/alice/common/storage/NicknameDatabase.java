/*
 * Keeps nickname-to-contact-id pairs in a SQLite table named nicknames, in a database called
 * "aivc", and serves them through the TextResolver lookup, listing, save and remove calls. The
 * constructor opens one writable handle and keeps it in a field that every method shares. When
 * that handle is null, each method returns a neutral value instead of querying. Saving works as an
 * upsert keyed on the nickname text.
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import yourapp24.aivc.api.TextResolver;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

public final class NicknameDatabase extends SQLiteOpenHelper implements TextResolver {
    /**
     * The helper compares this version with the stored one; an older file runs onUpgrade, which
     * only creates the table if it is missing, so existing rows survive.
     */
    private static int DATABASE_VERSION = 2;
    Context context;
    SQLiteDatabase database;

    public NicknameDatabase(final Context context) {
        this(context, "aivc");
    }

    private NicknameDatabase(Context context, String db) {
        super(context, db, null, DATABASE_VERSION);
        this.context = context;
        // Opening the writable database triggers the helper's onCreate or onUpgrade when the file
        // is new or older than this version.
        database = getWritableDatabase();
        // Calling onCreate again is harmless because the statement uses IF NOT EXISTS, and it
        // leaves the table in place before any query runs.
        onCreate(database);
    }

    @Override
    public String findContactId(String name) {
        final String text;
        if (database == null) {
            return "";
        } else {
            // Matching is exact and case-sensitive as SQLite compares TEXT; the schema does not
            // make nickname unique, so with duplicates the first row the cursor returns wins.
            Cursor cursor = database.rawQuery(
                    "SELECT * FROM nicknames WHERE nickname=?;",
                    new String[] { name });
            if (cursor.getCount() == 0) {
                // No match gives "" rather than null, the same value as the no-database case.
                text = "";
            } else {
                cursor.moveToFirst();
                text = cursor.getString(cursor.getColumnIndex("contact_id"));
            }
            cursor.close();
        }
        return text;
    }

    @Override
    public ContactList getAll() {
        final ContactList result;
        ContactList list = new ContactList();
        Cursor cursor;
        if (database == null) {
            // A missing database gives null, while an empty table gives an empty list, so callers
            // can tell the two apart.
            return null;
        } else {
            cursor = database.rawQuery("SELECT * FROM nicknames;", null);
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                ConfigRecord pair = new ConfigRecord();
                // Each record's key holds the contact id and its description holds the nickname.
                pair.key= cursor.getString(cursor.getColumnIndex("contact_id"));
                pair.description = cursor.getString(cursor.getColumnIndex("nickname"));
                list.add(pair);
            }
            cursor.close();
            result = list;
        }
        return result;
    }

    @Override
    public boolean saveNickname(String name, String phone) {
        final boolean result;
        if (database == null) {
            result = false;
        } else {
            ContentValues cvs = new ContentValues();
            cvs.put("nickname", name);
            cvs.put("contact_id", phone);
            // Looks up an existing row by nickname; for example, saving ("Mom", "42") and then
            // ("Mom", "7") leaves one row with contact_id 7 rather than two rows.
            Cursor cursor = database.rawQuery(
                    "SELECT * FROM nicknames WHERE nickname=?;",
                    new String[] { name });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Updates only the first matching row, addressed by its _id, and rewrites both
                // columns from cvs.
                database.update(
                        "nicknames",
                        cvs,
                        "_id='" + cursor.getString(cursor.getColumnIndex("_id"))
                                + "'", null);
            } else {
                database.insert("nicknames", null, cvs);
            }
            cursor.close();
            result = true;
        }
        return result;
    }

    @Override
    public boolean removeNickname(String key) {
        final boolean b;
        if (database == null) {
            b = false;
        } else {
            // Deletes every row with this exact nickname; the method returns true even when no row
            // matched.
            database.delete("nicknames", "nickname=?", new String[] { key });
            b = true;
        }
        return b;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS nicknames (_id INTEGER PRIMARY KEY AUTOINCREMENT, nickname TEXT NOT NULL, contact_id TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Uses the same statement as onCreate, so moving up from version 1 adds the table only
        // when it is absent and drops nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS nicknames (_id INTEGER PRIMARY KEY AUTOINCREMENT, nickname TEXT NOT NULL, contact_id TEXT NOT NULL)");
    }
}
