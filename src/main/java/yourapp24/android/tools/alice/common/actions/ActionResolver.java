/*
 * Resolves a navigation request into a destination and starts navigation, asking the user when the
 * match lacks data. onResult tries coordinates first, then a %TYPE% of contact address or saved
 * location, then free text from %TEXT% plus %ORT%. When no destination text exists, it sets
 * pendingPlaceholder and asks for one; start() then listens for that variable and feeds the answer
 * back into onResult. Every text destination goes through askConfirm, whose AddressRetryCallback
 * performs the address navigation. The outer lifecycle is stopped on success or cancel, and it is
 * handed on to error messages.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.LocationEntry;
import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aiml.PatternValue;
import yourapp24.aivc.api.Lifecycle;

final class ActionResolver implements ResultCallback, Lifecycle {
	private final Lifecycle callback;
	final NavigationAction owner;
	/**
	 * Name of the variable start() listens for; it stays null until onResult has had to ask for
	 * the destination, and is then %TEXT%.
	 */
	String pendingPlaceholder;
	/**
	 * Destination text gathered so far; it starts empty, and once it is non-empty the next pass of
	 * onResult confirms it instead of reading more fields.
	 */
	String text;

	ActionResolver(NavigationAction navigation, Lifecycle callback) {
		super();
		owner = navigation;
		this.callback = callback;
		text = "";
	}

	@Override()
	public final void start() {
		// Looks up the variable named by pendingPlaceholder in the current config and listens for
		// it with this resolver as the result callback, so the user's answer re-enters onResult.
		owner.host.commandProcessor.listen(
				owner.host.getCurrentConfig().variables.findByName(pendingPlaceholder), this);
	}

	/**
	 * Shows a confirmation built from the confirmNavigation template with the address filled in;
	 * the retry callback, not this method, starts navigation to that address.
	 */
	public final void askConfirm(String message) {
		String confirmMessage = String.format(
				owner.host.resources.randomResourceString(StringIds.confirmNavigation), message);
		AddressRetryCallback retryCallback = new AddressRetryCallback(this,
				message, callback);
		owner.showMessage(confirmMessage, confirmMessage, retryCallback);
	}

	@Override()
	public final void onResult(MatchResult request) {
		// runs again once the destination text has been taken from %TEXT%
		while(true)	{
			String latitudeStr = CommandXmlLoader.joinValues(request.fields.findByName("%LATITUDE%"));
			String longitudeStr = CommandXmlLoader.joinValues(request.fields.findByName("%LONGITUDE%"));
			String addressType = CommandXmlLoader.joinValues(request.fields.findByName("%TYPE%"));
			// Coordinates take priority over every other field; both must be non-empty, and a
			// non-numeric value makes Double.parseDouble throw.
			if ((latitudeStr != null) && (!latitudeStr.equals("")) && (longitudeStr != null) && (!longitudeStr.equals(""))) {
				double latitude = Double.parseDouble(latitudeStr);
				// The navigation_type preference is parsed as an int, with "0" as the default, and
				// passed along with the encoding name.
				if (owner.host.locationNavigator.navigateTo(latitude,
						Double.parseDouble(longitudeStr),
						Integer.parseInt(owner.host.preferences.getString("navigation_type", "0")), 
						"UTF-8")) {
					if (callback != null) {
						callback.stop();
					}
				} else {
					String errorMsg = owner.host.resources.randomResourceString(StringIds.navigationFailed);
					owner.showMessage(errorMsg, errorMsg, callback);
				}
				return;
			}

			if (addressType != null && !addressType.equals("")) {
				if (addressType.equals("contact_adresse")) {
					ContactSearchCallback searchCallback = new ContactSearchCallback(this,
							callback);

					owner.host.choices.chooseValue(request.fields.findByName("%NAME%"),
							searchCallback);
				} else if (addressType.equals("location")) {
					// The location name is read from the owner's request, not from the request
					// passed to this method.
					Variable locationVar = owner.request.fields.findByName("%LOCATION%");
					LocationEntry savedLocation = null;
					boolean shouldError = true;
					if (locationVar != null
							&& (savedLocation = owner.host.locations
									.findLocation(locationVar.getValue(true))) != null) {
						askConfirm(savedLocation.formatAddress());
						shouldError = false;
					}
					if (shouldError) {
						String locationError = owner.host.resources.randomResourceString(StringIds.locationNotFound);
						owner.showMessage(locationError, locationError, callback);
					}
				}
				// Any other %TYPE% value ends here without a message.
				return;
			}

			if (text != null && !text.equals("")) {
				askConfirm(text);
				return;
			}

			Variable textValue = request.fields.findByName("%TEXT%");
			if (textValue == null || textValue.isEmpty()) {
				break;
			}
			// Prefers the variable's own value and falls back to the text of its first child
			// pattern when that value is null or empty.
			text = textValue.value;
			if (text == null || text.equals("")) {
				text = ((PatternValue) textValue.children.get(0)).text;
			}
			Variable ortValue = request.fields.findByName("%ORT%");
			if (ortValue != null && !ortValue.isEmpty()) {
				// Example: %TEXT% "station" and %ORT% "north" give "station north".
				text = text 
						+ " "
						+ ortValue.getValue(true);
			}
			// A text that is still empty would be read again unchanged, so the user is asked.
			if (text == null || text.equals("")) {
				break;
			}
		}
		// Reached only when no destination text could be found; the placeholder must be set before
		// start() runs, because start() listens for exactly that variable.
		pendingPlaceholder = "%TEXT%";
		String optionDescription = owner.host.resources.randomResourceString(StringIds.askDestination);
		owner.showMessage(optionDescription, optionDescription, this);
	}

	@Override()
	public final void stop() {
		if (callback != null) {
			callback.stop();
		}
	}

	@Override
	public final void onCancel() {
		if (callback != null) {
			callback.stop();
		}
	}
}
