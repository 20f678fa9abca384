/*
 * Keeps tasks as rows of an SQLite table and serves them through SuggestionService. The
 * constructor opens a writable database and makes sure the table exists, so later calls can query
 * it directly. Each write method runs inside a try block and reports to the ResultListener it was
 * given. New tasks start with status 0 and no notes; setTaskDone writes status 1 for done and 0
 * otherwise.
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import yourapp24.aivc.api.ResultListener;
import yourapp24.aivc.api.Suggestion;
import yourapp24.aivc.api.SuggestionService;

/**
 * SuggestionService over the tasks table. id maps to id, title to title, notes to notes, status
 * to status, and timestamp to timestamp. Success is reported through onDone, and failures through
 * onError with the message.
 */
public final class TaskDatabase extends SQLiteOpenHelper implements SuggestionService {
   Context context;

   SQLiteDatabase db;

   /**
    * Schema version given to SQLiteOpenHelper.
    */
   private static int version = 1;

   private static String tableName = "tasks";

   public TaskDatabase(final Context context) {
      // The database file name "tasks" is the same as the table name.
      this(context, "tasks");
   }

   @SuppressWarnings("hiding")
   private TaskDatabase(final Context context, final String DB_NAME) {
      super(context, DB_NAME, null, TaskDatabase.version);

      this.context = context;
      this.db = this.getWritableDatabase();

      this.onCreate(this.db);
   }

   /**
    * Reads columns by position, 0 to 4, relying on the column order of the create statement;
    * reordering the columns would break this mapping.
    */
   @Override
   public List getEntries() {
      final List set = new ArrayList();

      final String query = "SELECT * FROM " + TaskDatabase.tableName;
      final Cursor cursor = this.db.rawQuery(query, null);

      if (cursor.moveToFirst()) do {
         final Suggestion task = new Suggestion();
         task.id = Integer.parseInt(cursor.getString(0));
         task.title = cursor.getString(1);
         task.notes = cursor.getString(2);
         // status and timestamp are parsed from text; rows written by addTask always have both
         // set.
         task.status = Integer.parseInt(cursor.getString(3));
         task.timestamp = Long.parseLong(cursor.getString(4));

         set.add(task);
      } while (cursor.moveToNext());

      cursor.close();

      return set;
   }

   /**
    * Inserts a row with status 0, null notes and the current time; the id comes from AUTOINCREMENT
    * and is not handed back to the caller.
    */
   @Override
   public void addTask(final String name, final ResultListener output) {
      try {
         final ContentValues values = new ContentValues();
         values.put("title", name);
         // The cast selects the String overload of put so that null can be stored.
         values.put("notes", (String) null);
         values.put("status", 0);
         values.put("timestamp", System.currentTimeMillis());

         // generate the id automatically
         this.db.insert(TaskDatabase.tableName, null, values);

         // insert's return value is not examined, so onDone depends only on no exception being
         // thrown.
         output.onDone();
      }

      catch (final Throwable t) {
         /* called to handle db errors */
         output.onError(t.getMessage());
      }
   }

   /**
    * Overwrites title, notes and status and refreshes the timestamp of the row whose id equals
    * task.id; an unknown id updates nothing and still reports onDone.
    */
   @Override
   public void updateTask(final Suggestion task, final ResultListener output) {
      try {
         final ContentValues values = new ContentValues();
         values.put("title", task.title);
         values.put("notes", task.notes);
         values.put("status", task.status);
         values.put("timestamp", System.currentTimeMillis());

         // The id is compared as quoted text, e.g. id='7'; the INTEGER affinity of the id column
         // converts it for the comparison.
         final String whereClause = "id='" + task.id + "'";
         this.db.update(TaskDatabase.tableName, values, whereClause, null);

         output.onDone();
      }

      catch (final Throwable t) {
         /* called to handle db errors */
         output.onError(t.getMessage());
      }
   }

   /**
    * Changes only status, leaving the timestamp as it was, unlike updateTask.
    */
   @Override
   public void setTaskDone(final Suggestion task, final boolean complete,
         final ResultListener output) {
      try {
         // complete becomes status 1, otherwise 0. The passed task's status is changed as well.
         task.status = complete ? 1 : 0;

         final ContentValues values = new ContentValues();
         values.put("status", task.status);

         final String whereClause = "id='" + task.id + "'";
         this.db.update(TaskDatabase.tableName, values, whereClause, null);

         output.onDone();
      }

      catch (final Throwable t) {
         /* called to handle db errors */
         output.onError(t.getMessage());
      }
   }

   /**
    * Reports onDone whether or not a row matched.
    */
   @Override
   public void deleteTask(final Suggestion task, final ResultListener output) {
      try {
         final String whereClause = "id='" + task.id + "'";
         // Deletes the row whose id equals task.id.
         this.db.delete(TaskDatabase.tableName, whereClause, null);

         output.onDone();
      }

      catch (final Throwable t) {
         /* called to handle db errors */
         output.onError(t.getMessage());
      }
   }

   @Override
   public void onCreate(final SQLiteDatabase db) {
      // The column order here is the positional order getEntries reads.
      db.execSQL("CREATE TABLE IF NOT EXISTS tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT, status INTEGER, timestamp INTEGER);");
   }

   @Override
   public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
      // Keeps existing rows: it only creates the table when missing.
      db.execSQL("CREATE TABLE IF NOT EXISTS tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT, status INTEGER, timestamp INTEGER);");
   }
}
