/*
 * Loads android.os.SystemProperties through the context's class loader and calls its static
 * get(String) by reflection. Any failure in that lookup or call is thrown to the caller.
 */
package yourapp24.android.system;

import android.content.Context;

/**
 * Reads a system property (android.os.SystemProperties, hidden from apps) through reflection.
 */
final class SystemProperties {
	/** The property's value, "" if it is not set. */
	static String getSystemProperty(Context context, String key) throws Exception {
		Class<?> properties = context.getClassLoader().loadClass("android.os.SystemProperties");
		// invoke receives null as its target because get is a static method.
		return (String) properties.getMethod("get", String.class).invoke(null, key);
	}
}
