/*
 * Shows a place on the map from a matched request. A %TYPE% of own asks the host for the current
 * location and continues in LocationReceiver. Otherwise a %ORT% place name is geocoded with
 * host.currentKey, or %LATITUDE% and %LONGITUDE% are parsed, and the resulting point goes to
 * locationNavigator.showOnMap.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.geo.Address;
import yourapp24.geo.GeoCoder;

public final class MapLocationAction extends BaseAction {

	public MapLocationAction() {
		super();
	}

	@Override
	public final boolean isLocal() {

		return false;
	}

	@Override
	public final boolean handle(final AbstractService session,
			final MatchResult result, final boolean local, final Lifecycle listener) {

		// Both stay 0.0 when neither a place nor both coordinates are given, or when geocoding
		// throws, so the map is then shown at 0,0.
		double lat = 0.0;
		double lng = 0.0;

		super.handle(session, result, local, listener);

		String type = CommandXmlLoader
				.escapeXml(result.fields.findByName("%TYPE%"));

		// own location
		if ((type != null) && type.equals("own")) {

			// The own-location request is answered asynchronously through LocationReceiver and
			// never reaches the showOnMap call below.
			this.host.requestLocation(new LocationReceiver(this,
					result, listener));
		}

		// parse lat/lng coordinates
		else {

			type = CommandXmlLoader.escapeXml(result.fields
					.findByName("%ORT%"));

			// check for a location name
			if (type == null) {

				// check for coordinates
				if ((result.fields.findByName("%LATITUDE%") != null)
						&& (result.fields.findByName("%LONGITUDE%") != null)) {

					// Double.parseDouble throws NumberFormatException for non-numeric text, and
					// handle does not catch it.
					lat = Double.parseDouble(CommandXmlLoader
							.escapeXml(result.fields.findByName("%LATITUDE%")));
					lng = Double.parseDouble(CommandXmlLoader
							.escapeXml(result.fields.findByName("%LONGITUDE%")));
				}
			}

			// use the location name
			else {

				try {

					final Address addr = GeoCoder.geocodeXml(
							type, this.host.currentKey);

					lat = addr.latitude;
					lng = addr.longitude;
				}

				catch (final Throwable e) {

					this.host.reportError(e, result);
				}
			}

			this.host.locationNavigator.showOnMap(lat, lng);
		}

		// Returns true on every path that does not throw.
		return true;
	}
}
