package yourapp24.android.tools.alice.common.storage;

/**
 * Location entry.
 * 
 */
public final class LocationEntry {
	/**
	 * Location database id.
	 */
	public int locationId = -1;

	/**
	 * the title/label of the location.
	 */
	public String title;

	/**
	 * the street of the location.
	 */
	public String street;

	/**
	 * the post code of the location.
	 */
	public String postCode;

	/**
	 * the place of the location.
	 */
	public String place;

	/**
	 * the country of the location.
	 */
	public String country;

	/**
	 * the GPS latitude of the location.
	 */
	public double lat;

	/**
	 * the GPS longitude of the location.
	 */
	public double lng;

	/**
	 * the GPS altitude of the location.
	 */
	public double alt;

	/**
	 * the timestamp when the location was entered the last time.
	 */
	public long tsEntered;

	/**
	 * the timestamp when the location was left the last time.
	 */
	public long tsLeft;

	/**
	 * timestamp when this was nearest
	 */
	public long tsEnteredNearest;
	/**
	 * timestamp when this stopped being nearest
	 */
	public long tsLeftNearest;

	/**
	 * if: 1 this was the nearest after last update 0 this was not the nearest
	 * after last update
	 */
	public int isNearest;

	/**
	 * the distance to the location
	 */
	public double distance;

	/**
	 * radius of the location, defaults to 100
	 */
	public int radius = 100;

	/**
	 * Formats the location's address.
	 * 
	 * @return the non-empty address parts separated by commas
	 */
	public final String formatAddress() {
		String result = "";
		if ("".equals(result)) {
			// A street of a single space counts as empty. The other parts are skipped only when
			// null or "".
			if (street != null && !street.equals("") && !street.equals(" ")) {
				result = result + street;
			}
			if (postCode != null && !postCode.equals("")) {
				// A separator is added only after an earlier part. With street null, postCode
				// "12345", place "Town" and country "", the result is "12345, Town".
				result = result + (result.equals("") ? "" : ", ") + postCode;
			}
			if (place != null && !place.equals("")) {
				result = result + (result.equals("") ? "" : ", ") + place;
			}
			if (country != null && !country.equals("")) {
				result = result + (result.equals("") ? "" : ", ") + country;
			}
		}

		return result;
	}

	/**
	 * Returns the location's title.
	 * 
	 * @return the title
	 */
	@Override
	public final String toString() {
		// String conversion, as in list adapters, shows the title, which may be null.
		return title;
	}
}
