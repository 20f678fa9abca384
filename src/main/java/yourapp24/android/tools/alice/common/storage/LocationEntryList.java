package yourapp24.android.tools.alice.common.storage;

import java.util.ArrayList;

import yourapp24.aiml.PatternValue;
import yourapp24.aiml.ValueList;

/**
 * List of location entries.
 * 
 */
public final class LocationEntryList extends ArrayList<LocationEntry> {

	/**
	 * Returns the location with the smallest distance; the first one wins ties.
	 * 
	 * @return the nearest location or null if the list is empty
	 */
	public final LocationEntry nearest() {
		LocationEntry nearest = null;
		for (int i = 0; i < size(); i++) {
			final LocationEntry locationEntry = get(i);
			// The strict < keeps the earlier entry on equal distances. An empty list gives null.
			if (nearest == null || locationEntry.distance < nearest.distance) {
				nearest = locationEntry;
			}
		}
		return nearest;
	}

	/**
	 * Checks if a matching entry exists.
	 * 
	 * @param title
	 * @return true if an entry has the given title
	 */
	public final boolean containsTitle(final String title) {
		boolean result = false;
		for (final LocationEntry locationEntry : this) {
			// Stops at the first entry with an equal title.
			if (locationEntry.title == null ? title == null : locationEntry.title.equals(title)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Extracts the titles in the list.
	 * 
	 * @return the titles
	 */
	public final ArrayList<String> getTitles() {
		final ArrayList<String> result = new ArrayList<String>();
		for (final LocationEntry locationEntry : this) {
			// Keeps list order, including duplicate and null titles.
			result.add(locationEntry.title);
		}
		return result;
	}

	/** The titles as the values of a command variable (%LOCATION%). */
	public final ValueList getValues() {
		ValueList values = new ValueList();
		for (String title : getTitles()) values.add(new PatternValue(title));
		return values;
	}
}
