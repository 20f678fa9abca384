/*
 * Holds one geocoded place as public text parts and coordinates, filled in by the geocoding
 * parsers, and builds a one-line display text from them.
 */
package yourapp24.geo;

public final class Address {
	public String streetNumber;
	public String route;
	public String neighborhood;
	public String sublocality;
	public String locality;
	public String adminAreaLevel3;
	public String adminAreaLevel2;
	public String adminAreaLevel1;
	public String country;
	public String countryCode;
	public String postalCode;

	public String formattedAddress;

	public double latitude;
	public double longitude;
	
	
	/**
	 * Returns a non-empty formattedAddress unchanged; otherwise joins route and street number with
	 * a space, then postal code, locality and country with commas, skipping null or empty parts,
	 * e.g. route Main St, number 5, postal code 12345, country X gives Main St 5, 12345, X.
	 */
	public final String formatAddress() {
		String formattedAddress;
		if(this.formattedAddress != null && !this.formattedAddress.equals("")) {
			formattedAddress = this.formattedAddress;
		} else {
			formattedAddress = "";
			String primaryAddress = "";
			if(route != null && !route.equals("") && !route.equals(" ")) {
				primaryAddress += route;
			}
			if(streetNumber != null && !streetNumber.equals("") && !streetNumber.equals(" ")) {
				primaryAddress += (primaryAddress.equals("") ? "": " ") + streetNumber;
			}
			if(primaryAddress != null && !primaryAddress.equals("") && !primaryAddress.equals(" ")) {
				formattedAddress += primaryAddress;
			}
			if(postalCode != null && !postalCode.equals("")) {
				formattedAddress += (formattedAddress.equals("") ? "" : ", ") + postalCode;
			}
			if(locality != null && !locality.equals("")) {
				formattedAddress += (formattedAddress.equals("") ? "" : ", ") + locality;
			}
			if(country != null && !country.equals("")) {
				formattedAddress += (formattedAddress.equals("") ? "" : ", ") + country;
			}			
		}
		return formattedAddress;
	}
	
	/**
	 * Returns the raw formattedAddress field, which may be null, not the text built by
	 * formatAddress.
	 */
	@Override
	public final String toString() {
		return formattedAddress;
	};
}
