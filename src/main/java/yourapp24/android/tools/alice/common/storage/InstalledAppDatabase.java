/*
 * Keeps app records (HelpItem) in an SQLite table and uses them to decide whether an unlock key is
 * currently active. saveApp inserts or updates a row by package name and resets its install time
 * to 0; updateInstallTime later sets that time for a row id. getUnlockExpiry reads rows with a
 * non-zero install time for a key and treats the unlock as valid for 30 days after that time.
 * Unlock keys are stored Base64-encoded and decoded when read back.
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.util.format.codec.Base64Codec;

public final class InstalledAppDatabase extends SQLiteOpenHelper {
   Context context;

   SQLiteDatabase db;

   /**
    * Schema version given to SQLiteOpenHelper.
    */
   private static int version = 1;

   private static String tableName = "installed_apps";

   public InstalledAppDatabase(final Context context) {
      // The database file name is fixed to "unlockDatabase".
      this(context, "unlockDatabase");
   }

   @SuppressWarnings("hiding")
   private InstalledAppDatabase(final Context context, final String DB_NAME) {
      super(context, DB_NAME, null, InstalledAppDatabase.version);

      this.context = context;
      this.db = this.getWritableDatabase();

      // Runs the create statement explicitly; IF NOT EXISTS makes it harmless when the framework
      // already created the table.
      this.onCreate(this.db);
   }

   /**
    * Builds one HelpItem per row. onlyInstalled keeps rows whose timestamp_install is not 0;
    * titleResName adds a filter on the Base64-encoded key. That filter is appended with AND, so it
    * relies on the WHERE clause that onlyInstalled adds; getUnlockExpiry, the only caller passing
    * a key, also passes true.
    */
   private List queryApps(final boolean onlyInstalled, final String titleResName) {
      final List set = new ArrayList();

      String query = null;
      if (onlyInstalled) query = "SELECT * FROM " + InstalledAppDatabase.tableName
            + " WHERE timestamp_install != 0";
      else query = "SELECT * FROM " + InstalledAppDatabase.tableName;

      // Example: key "abc" is compared in its Base64 form, so the column must hold encoded text,
      // as saveApp writes it.
      if (titleResName != null) query += " AND unlock_key='" + Base64Codec.encode(titleResName)
            + "'";

      final Cursor cursor = this.db.rawQuery(query, null);

      // moveToFirst returns false for no rows, which gives an empty list.
      if (cursor.moveToFirst()) do {
         final HelpItem app = new HelpItem();
         app.unlockId = cursor.getInt(cursor.getColumnIndex("_id"));
         app.label = cursor.getString(cursor.getColumnIndex("app_id"));
         app.name = cursor.getString(cursor.getColumnIndex("appname"));
         app.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
         // saveApp always writes both timestamp columns, so rows it created parse here without
         // trouble.
         app.startTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("timestamp_click")));
         app.unlockTime = Long.parseLong(cursor.getString(cursor
               .getColumnIndex("timestamp_install")));
         app.titleResName = Base64Codec.decode(cursor.getString(cursor.getColumnIndex("unlock_key")));

         set.add(app);
      } while (cursor.moveToNext());

      cursor.close();

      return set;
   }

   public List getAllApps() {
      return this.queryApps(false, null);
   }

   /**
    * Sets timestamp_install for the row with the given _id; this is what makes a saved app count
    * for getUnlockExpiry.
    */
   public void updateInstallTime(final int _id, final long installedTime) {
      final ContentValues values = new ContentValues();
      values.put("timestamp_install", installedTime);

      final String whereClause = "_id='" + _id + "'";
      this.db.update(InstalledAppDatabase.tableName, values, whereClause, null);
   }

   /**
    * Update-or-insert keyed on package_name; each save sets timestamp_click to now and
    * timestamp_install back to 0, so a re-saved app stops counting as unlocked until
    * updateInstallTime runs again.
    */
   public void saveApp(final HelpItem app) {
      // check if the app is already in the database
      boolean alreadyExists = false;
      final String selectQuery = "SELECT * FROM " + InstalledAppDatabase.tableName
            + " WHERE " + "package_name=?";
      final Cursor cursor = this.db.rawQuery(selectQuery,
            new String[] { String.valueOf(app.packageName) });

      // Index 3 is package_name in the created schema; because the query already matches on
      // equality, any returned row marks the app as existing.
      if (cursor.moveToFirst()) do if (app.packageName.contains(cursor.getString(3))) alreadyExists = true;
      while (cursor.moveToNext());

      final ContentValues values = new ContentValues();
      values.put("app_id", app.label);
      values.put("appname", app.name);
      values.put("package_name", app.packageName);
      values.put("timestamp_click", System.currentTimeMillis());
      values.put("unlock_key", Base64Codec.encode(app.titleResName));
      values.put("timestamp_install", 0L);

      if (alreadyExists == false) this.db.insert(InstalledAppDatabase.tableName, null, values);
      else // update
      {
         final String whereClause = "package_name=?";
         this.db.update(InstalledAppDatabase.tableName, values, whereClause,
               new String[] { String.valueOf(app.packageName) });
      }

      cursor.close();
   }

   /**
    * 30 days in milliseconds, 30*24*60*60*1000 = 2,592,000,000; the L suffixes keep the product in
    * long, since it exceeds the int range.
    */
   private static long expiryThreshold = 30L * 24L * 60L * 60L * 1000L;

   /**
    * True when getUnlockExpiry gives a positive expiry time.
    */
   public boolean isUnlocked(final String titleResName) {
      return this.getUnlockExpiry(titleResName) > 0;
   }

   /**
    * Returns the expiry time in ms, or 0 when no installed row matches the key or the 30-day
    * window has passed.
    */
   public long getUnlockExpiry(final String titleResName) {
      // get the app list
      final List installedApps = this.queryApps(true, titleResName);
      if ((installedApps == null) || (installedApps.size() <= 0)) return 0;
      else {
         // check the last installed app only
         final HelpItem lastInstalledApp = (HelpItem) installedApps
               .get(installedApps.size() - 1);
         final long unlockTime = lastInstalledApp.unlockTime;
         final long timeDiff = System.currentTimeMillis() - unlockTime;

         // Example: installed 10 days ago, timeDiff is 864,000,000 ms, below the threshold, so the
         // result is the install time plus 2,592,000,000 ms, 20 days from now; after 31 days it
         // returns 0.
         if (timeDiff < InstalledAppDatabase.expiryThreshold) return unlockTime
               + InstalledAppDatabase.expiryThreshold;
         else return 0;
      }
   }

   @Override
   public void onCreate(final SQLiteDatabase db) {
      // Both timestamp columns are INTEGER, though queryApps reads them as strings and parses
      // them.
      db.execSQL("CREATE TABLE IF NOT EXISTS installed_apps (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, appname TEXT NOT NULL, package_name TEXT NOT NULL, timestamp_click INTEGER, timestamp_install INTEGER, unlock_key TEXT);");
   }

   @Override
   public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
      db.execSQL("CREATE TABLE IF NOT EXISTS installed_apps (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, appname TEXT NOT NULL, package_name TEXT NOT NULL, timestamp_click INTEGER, timestamp_install INTEGER, unlock_key TEXT);");
   }
}
