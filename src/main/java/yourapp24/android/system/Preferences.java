/*
 * Static helpers that look up the default SharedPreferences of the stored context on every call
 * and read or write one typed value. Nothing here sets the context, so it must be assigned before
 * the first call. Writes use commit, which stores the value synchronously on the calling thread.
 */
package yourapp24.android.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default shared preferences (the ones the settings screen writes).
 * The first component that starts sets {@link #context}; the keys and defaults are the callers'.
 */
public final class Preferences {
	/** The context whose default shared preferences are read and written. */
	public static Context context;

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getString(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		return prefs().getInt(key, defaultValue);
	}

	public static void putString(String key, String value) {
		// The boolean result of commit is dropped here; SettingsAdapter returns it to its callers
		// instead.
		prefs().edit().putString(key, value).commit();
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}
}
