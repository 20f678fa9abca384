/*
 * Stores java.net cookies in a SQLite table named cookies and rebuilds a CookieManager from it.
 * The constructor opens a writable database, caches it in a field and runs onCreate itself so the
 * table exists before any read or write. getCookieManager copies every stored row into a new
 * CookieManager. setCookieManager walks each URI and cookie in a manager's store and writes it
 * back, updating a matching row or inserting a new one.
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import yourapp24.common.Pair;
import yourapp24.network.CookieHolder;

/** 
 * A database of cookies as a SQLite database. 
 * 
 */
public final class CookieDatabase extends SQLiteOpenHelper implements CookieHolder {
	/** The cached database reference. */
	SQLiteDatabase database;
	/** Application's context. */
	Context context;
	/** Database schema version. */
	private static int version = 1;
	public CookieDatabase(Context context) {
		this(context, "cookies");
	}
	private CookieDatabase(Context context, String name) {
		super(context, name, null, version);
		this.context = context;
		this.database = getWritableDatabase();
		// Calling onCreate here as well as from the helper is harmless, because CREATE TABLE IF
		// NOT EXISTS makes the repeat a no-op.
		onCreate(database);
	}
	/** @return read all cookie records and return them as list. */
	private List readCookies() {
		List cookies = new ArrayList();
		// Columns are looked up by name, so the column order in the schema does not matter; an
		// empty table gives an empty list.
		Cursor cursor = database.rawQuery("SELECT * FROM cookies", null);
		if (cursor.moveToFirst()) {
			do {
				URI uri = URI.create(cursor.getString(cursor.getColumnIndex("uri")));
				HttpCookie cookie = new HttpCookie(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("value")));
				cookie.setDomain(cursor.getString(cursor.getColumnIndex("domain")));
				cookie.setPath(cursor.getString(cursor.getColumnIndex("path")));
				// BOOLEAN columns are read back as integers, and any nonzero value counts as true.
				cookie.setDiscard(cursor.getInt(cursor.getColumnIndex("discard")) != 0);
				cookie.setPortlist(cursor.getString(cursor.getColumnIndex("portlist")));
				cookie.setMaxAge(cursor.getInt(cursor.getColumnIndex("maxage")));
				cookie.setSecure(cursor.getInt(cursor.getColumnIndex("secure")) != 0);
				cookie.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
				cookie.setComment(cursor.getString(cursor.getColumnIndex("comment")));
				cookie.setCommentURL(cursor.getString(cursor.getColumnIndex("comment_url")));
				cookies.add(new Pair(uri, cookie));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return cookies;
	}
	@Override
	public CookieManager getCookieManager() {
		// A null store makes CookieManager use its default in-memory store, and ACCEPT_ALL keeps
		// every cookie that is added.
		CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
		// readCookies returns a raw list whose elements are Pair(URI, HttpCookie), so this cast is
		// unchecked.
		@SuppressWarnings("unchecked")
		List<Pair<URI, HttpCookie>> cookies = readCookies();
		for (Pair<URI, HttpCookie> uc : cookies) { 
			cookieManager.getCookieStore().add(uc.first, uc.second);
		}
		return cookieManager;
	}
	@Override
	public boolean setCookieManager(CookieManager cookieManager) {
		try {
			if (cookieManager != null) {
				for (URI uri : cookieManager.getCookieStore().getURIs()) {
					for (HttpCookie cookie : cookieManager.getCookieStore().get(uri)) {
						// A row counts as the same cookie when uri, name, domain and path all
						// match; the value and other fields may differ.
						String where = "uri=? AND name=? AND domain=? AND path=?";
						String[] whereArgs = new String[] {
								uri.toString(),
								String.valueOf(cookie.getName()),
								String.valueOf(cookie.getDomain()),
								String.valueOf(cookie.getPath()) };
						String sql = "SELECT * FROM cookies WHERE " + where;
						Cursor cursor = database.rawQuery(sql, whereArgs);
						boolean exists = cursor.moveToFirst();
						ContentValues values = new ContentValues();
						values.put("uri", uri.toString());
						values.put("name", cookie.getName());
						values.put("value", cookie.getValue());
						values.put("domain", cookie.getDomain());
						values.put("path", cookie.getPath());
						values.put("discard", cookie.getDiscard());
						values.put("portlist", cookie.getPortlist());
						values.put("maxage", cookie.getMaxAge());
						values.put("secure", cookie.getSecure());
						values.put("version", cookie.getVersion());
						values.put("comment", cookie.getComment());
						values.put("comment_url", cookie.getCommentURL());
					
						// For example, a second save of cookie "sid" for the same uri, domain and
						// path updates its row instead of adding another.
						if (!exists) {
							database.insert("cookies", null, values);
						} else {
							database.update("cookies", values, where, whereArgs);
						}
						cursor.close();
						}
				}
				// True is returned only for a non-null manager whose cookies were all written
				// without a throwable; a null manager writes nothing and yields false.
				return true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS cookies (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"name TEXT NOT NULL, " +
				"value TEXT NOT NULL, " +
				"uri TEXT, " +
				"domain TEXT, " +
				"path TEXT, " +
				"discard BOOLEAN, " +
				"portlist TEXT, " +
				"maxage INTEGER, " +
				"secure BOOLEAN, " +
				"version INTEGER, " +
				"comment TEXT, " +
				"comment_url TEXT" +
				");");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade only reruns onCreate, so an existing cookies table and its rows are kept
		// unchanged.
		onCreate(db);
	}
}
