/*
 * Stores alarm-type rows in an SQLite table named alarmtypes and serves them through the
 * ItemRepository contract as Item objects. The constructor opens a writable database and runs the
 * table creation itself, so every query method can assume the table exists once an instance is
 * built. Item fields map to columns as name to _id, value to name, type to command and enabled to
 * silent_mode. Cursors opened by the read and save paths are handed to the Activity's
 * startManagingCursor, which ties their lifetime to that activity. saveEntry chooses between
 * update and insert by first looking for a matching row.
 */
package yourapp24.android.tools.alice.common.storage;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import yourapp24.aivc.api.Item;
import yourapp24.aivc.api.ItemRepository;

public final class AlarmTypeDatabase extends SQLiteOpenHelper implements ItemRepository {
   /**
    * Activity whose startManagingCursor receives the cursors this class opens.
    */
   Activity activity;

   /**
    * Writable handle opened once in the constructor and shared by all methods; getEntries,
    * saveEntry and removeEntry check it for null before use.
    */
   SQLiteDatabase db;

   /**
    * Schema version given to SQLiteOpenHelper; a stored version lower than this makes the
    * framework call onUpgrade, which only creates the table if it is missing.
    */
   private static int DATABASE_VERSION = 2;

   public AlarmTypeDatabase(final Activity activity) {
      // The database file name is fixed to "aivc".
      this(activity, "aivc");
   }

   @SuppressWarnings("hiding")
   private AlarmTypeDatabase(final Activity activity, final String DB_NAME) {
      super(activity, DB_NAME, null, AlarmTypeDatabase.DATABASE_VERSION);
      this.activity = activity;
      // getWritableDatabase may already run onCreate or onUpgrade; the explicit onCreate call
      // after it does no harm because the statement uses IF NOT EXISTS.
      this.db = this.getWritableDatabase();

      this.onCreate(this.db);
   }

   /**
    * Returns every row as an Item, or null rather than an empty list when db is null; an empty
    * table gives an empty list.
    */
   @Override
   public ArrayList getEntries() {
      ArrayList allItems = null;

      if (this.db != null) {
         allItems = new ArrayList();

         final String query = "SELECT * FROM alarmtypes;";
         final Cursor projects = this.db.rawQuery(query, null);
         this.activity.startManagingCursor(projects);

         // Rows are visited by absolute position from 0 to getCount()-1 instead of by moveToNext.
         for (int i = 0; i < projects.getCount(); i++) {
            projects.moveToPosition(i);
            final Item item = new Item();
            // _id is read as text, so item.name holds the row id as a string, e.g. "3".
            item.name = projects.getString(projects.getColumnIndex("_id"));
            item.value = projects.getString(projects.getColumnIndex("name"));
            item.type = projects.getString(projects.getColumnIndex("command"));
            // A stored 1 gives enabled true; any other value, including 0, gives false.
            item.enabled = projects.getInt(projects.getColumnIndex("silent_mode")) == 1;

            allItems.add(item);
         }
      }

      return allItems;
   }

   /**
    * Looks rows up by the name column, which holds Item.value, not by _id. A null argument or no
    * match returns null. If several rows share the name, the loop overwrites the same Item, so the
    * last row wins.
    */
   @Override
   public Item findEntry(final String itemName) {
      Item item = null;

      if (itemName != null) {
         final String query = "SELECT * FROM alarmtypes WHERE name=?;";
         final Cursor projects = this.db.rawQuery(query, new String[] { itemName });
         this.activity.startManagingCursor(projects);

         if ((projects == null) || (projects.getCount() == 0)) return null;
         else {
            item = new Item();

            for (int i = 0; i < projects.getCount(); i++) {
               projects.moveToPosition(i);
               item.name = projects.getString(projects.getColumnIndex("_id"));
               item.value = projects.getString(projects.getColumnIndex("name"));
               item.type = projects.getString(projects.getColumnIndex("command"));
               item.enabled = projects.getInt(projects.getColumnIndex("silent_mode")) == 1;
            }
         }
      }

      return item;
   }

   /**
    * Update-or-insert: when item.name (the _id) is set it matches by _id, otherwise by the name
    * column using item.value. A match is updated through its own _id; otherwise a new row is
    * inserted. Returns false only when db is null.
    */
   @SuppressWarnings("hiding")
   @Override
   public boolean saveEntry(final Item item) {
      if (this.db == null) return false;

      final ContentValues values = new ContentValues();
      // _id is put only when known, so an insert without it gets an AUTOINCREMENT id.
      if (item.name != null) values.put("_id", item.name);
      values.put("name", item.value);
      values.put("command", item.type);
      // The boolean is bound as 1 or 0, which getEntries and findEntry read back through the == 1
      // test.
      values.put("silent_mode", item.enabled);

      String query = null;
      String[] queryArgs = null;

      if (item.name != null) {
         query = "SELECT * FROM alarmtypes WHERE _id=?;";
         queryArgs = new String[] { item.name };
      } else {
         query = "SELECT * FROM alarmtypes WHERE name=?;";
         // String.valueOf turns a null value into the text "null", so the query never receives a
         // null argument.
         queryArgs = new String[] { String.valueOf(item.value) };
      }

      final Cursor projects = this.db.rawQuery(query, queryArgs);
      this.activity.startManagingCursor(projects);

      // Example: saving an Item with name null and value "Wake" while a row named "Wake" has _id 4
      // updates row 4; with no such row a new row is inserted.
      if (projects.getCount() > 0) {
         projects.moveToFirst();
         this.db.update("alarmtypes", values, "_id=?",
               new String[] { projects.getString(projects.getColumnIndex("_id")) });
      } else this.db.insert("alarmtypes", null, values);

      return true;
   }

   /**
    * Deletes every row whose name column equals the given text and returns true even when nothing
    * matched; false only without a database.
    */
   @SuppressWarnings("hiding")
   @Override
   public boolean removeEntry(final String itemName) {
      if (this.db == null) return false;

      this.db.delete("alarmtypes", "name=?", new String[] { String.valueOf(itemName) });

      return true;
   }

   /**
    * IF NOT EXISTS lets this run both from the framework and from the constructor.
    */
   @Override
   public void onCreate(final SQLiteDatabase db) {
      db.execSQL("CREATE TABLE IF NOT EXISTS alarmtypes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, command TEXT NOT NULL, silent_mode INTEGER NOT NULL)");
   }

   /**
    * Keeps existing rows: it only creates the table when missing and never alters or drops
    * columns.
    */
   @Override
   public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
      db.execSQL("CREATE TABLE IF NOT EXISTS alarmtypes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, command TEXT NOT NULL, silent_mode INTEGER NOT NULL)");
   }
}
