/*
 * Declares named reads and writes of int, long, string and boolean values; only the string and
 * boolean getters take a default, and each put returns a boolean.
 */
package yourapp24.model.alias;

public interface PreferenceStore
{
	public int getInt(String name);
	public String getString(String name, String defaultValue);
	public boolean getBoolean(String name, boolean defaultValue);
	public boolean putBoolean(String name, boolean value);
	public boolean putLong(String name, long value);
	public long getLong(String name);
	public boolean putString(String name, String value);
	public boolean putFlag(String name, boolean value);
}
