/*
 * Answers a postal code question for the place in %TEXT%. It geocodes the text, and when the first
 * hit has no postal code it reverse-geocodes that hit's coordinates and keeps the first result
 * that has one. It then shows and speaks a found or not-found message.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.geo.Address;
import yourapp24.geo.GeoCoder;
import yourapp24.util.StringUtils;

public final class LookupDetailsAction extends BaseAction {

	@Override
	public boolean isLocal() {
		return false;
	}

	@Override
	public boolean handle(final AbstractService service, final MatchResult result, final boolean silent, final Lifecycle callback) {
		super.handle(service, result, silent, callback);
		
		final String text = CommandXmlLoader.joinValues(result.fields.findByName("%TEXT%"));

		String displayText, spokenText;
		try {
			ArrayList<Address> addresses = GeoCoder.geocodeAddresses(text, host.currentKey);
			// An empty result makes get(0) throw, and the catch below turns that into the
			// not-found message.
			Address match = addresses.get(0);
			
			String zip = match.postalCode;
			if (zip == null || zip.equals("")) {
				addresses = GeoCoder.geocodeLocation(match.latitude, match.longitude, host.currentKey);
				
				// If no reverse result has a code, match stays the forward hit and zip ends as the
				// last value checked.
				for (int i = 0; i < addresses.size(); i++) {
					zip = addresses.get(i).postalCode;
					if (zip != null && !zip.equals("")) {
						match = addresses.get(i);
						break;
					}
				}
			}
			
			String where;
			// The label is "locality, country" when a locality exists, and otherwise the
			// capitalized query text.
			if (match.locality != null && !match.locality.equals(""))
				where = match.locality + ", " + match.country;
			else
				where = StringUtils.capitalize(text);
			
			if (zip != null && !zip.equals("")) {
				displayText = String.format(host.resources.randomResourceString(StringIds.postal_code_found), where, zip);
				// Uses the same template as the display text, but the code goes through
				// StringUtils.spaceLetters for speech.
				spokenText = String.format(host.resources.randomResourceString(StringIds.postal_code_found), where, StringUtils.spaceLetters(zip));
			} else {
				displayText = String.format(host.resources.randomResourceString(StringIds.postal_code_not_found), where);
				spokenText = displayText;
			}
		}
		catch (Throwable t) {
			// Any throwable in the lookup yields the not-found message naming the raw query text.
			displayText = String.format(host.resources.randomResourceString(StringIds.postal_code_not_found), text);
			spokenText = displayText;
		}
		
		showMessage(spokenText, displayText, this.callback);
		
		return true;
	}
	
}
