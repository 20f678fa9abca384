/*
 * Implements PreferenceStore over the default SharedPreferences, fetched once at construction, by
 * mapping each call to the matching typed get or put. Writes use commit and return its result, so
 * false means the value was not stored. The single-argument getInt and getLong fall back to 0, and
 * putFlag behaves exactly like putBoolean.
 */
package yourapp24.android.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import yourapp24.model.alias.PreferenceStore;

/**
 * An instance store over the same default shared preferences that {@link Preferences} and the
 * settings screen use. Each put reports whether the value was written.
 */
public final class SettingsAdapter implements PreferenceStore {
	/**
	 * Same default preferences as the Preferences class, so a value written through either class
	 * is read back by the other.
	 */
	private final SharedPreferences prefs;

	public SettingsAdapter(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public final String getString(String name, String defaultValue) {
		return prefs.getString(name, defaultValue);
	}

	@Override
	public final boolean getBoolean(String name, boolean defaultValue) {
		return prefs.getBoolean(name, defaultValue);
	}

	@Override
	public final int getInt(String name) {
		// A missing key gives 0, which cannot be told apart from a stored 0.
		return getInt(name, 0);
	}

	public final int getInt(String name, int defaultValue) {
		return prefs.getInt(name, defaultValue);
	}

	@Override
	public final long getLong(String name) {
		return getLong(name, 0L);
	}

	public final long getLong(String name, long defaultValue) {
		return prefs.getLong(name, defaultValue);
	}

	@Override
	public final boolean putString(String name, String value) {
		// commit writes synchronously, so a call on the UI thread waits until storage has
		// finished.
		return prefs.edit().putString(name, value).commit();
	}

	@Override
	public final boolean putBoolean(String name, boolean value) {
		return prefs.edit().putBoolean(name, value).commit();
	}

	@Override
	public final boolean putFlag(String name, boolean value) {
		return putBoolean(name, value);
	}

	public final boolean putInt(String name, int value) {
		return prefs.edit().putInt(name, value).commit();
	}

	@Override
	public final boolean putLong(String name, long value) {
		return prefs.edit().putLong(name, value).commit();
	}
}
