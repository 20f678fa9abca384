package yourapp24.android.system;

import java.util.ArrayList;

/**
 * A list of applications ({@link AppEntry}).
 * 
 */
public final class AppEntryList extends ArrayList<AppEntry> {
	final AppManager owner;

	/**
	 * Instantiates a new application entry list.
	 * 
	 * @param owner
	 *            the owner
	 */
	public AppEntryList(AppManager owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Finds the first app with the specified label.
	 * 
	 * @param label
	 *            the label to search for
	 * @return the app entry
	 */
	public final AppEntry findByLabel(String label) {
		// Case-insensitive substring match, not equality: "cal" returns whichever of "Calendar" or
		// "Calculator" comes first. Returns null if nothing matches. An empty label matches the
		// first entry, and a null label throws. Every element must be an AppEntry.
		AppEntry result = null;
		String tmpLabel = label.toLowerCase();
		for (int i = 0; i < this.size(); i++) {
			if (((AppEntry) this.get(i)).label.toLowerCase().contains(tmpLabel)) {
				result = (AppEntry) this.get(i);
				break;
			}
		}
		return result;
	}
}
