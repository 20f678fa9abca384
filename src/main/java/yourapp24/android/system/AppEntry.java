package yourapp24.android.system;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * List item represents information about an installed application.
 * 
 */
public final class AppEntry {
	final AppManager owner;

	/** The package information. */
	public PackageInfo packageInfo;

	/** The name. */
	public String appName;

	/** The label. */
	public String label;

	/** The icon. */
	public Drawable icon;

	/** The sort order (default:0). */
	public int sortOrder;

	/** The version. */
	public String version;

	/**
	 * Instantiates a new app entry.
	 * 
	 * @param owner
	 *            the owner
	 */
	public AppEntry(AppManager owner) {
		this.owner = owner;
		// Strings start empty, not null, so toString and label searches work on a freshly built
		// entry.
		appName = "";
		label = "";
		version = "";
		sortOrder = 0;
	}


	@Override
	public final String toString() {
		// Tab-separated name, label, version and sortOrder, e.g. "Mail\tMail\t1.0\t0".
		return appName + "\t" + label + "\t" + version + "\t" + sortOrder;
	}
}
