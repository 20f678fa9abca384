/*
 * Computes the current speed from location fixes, sampled on each onChecked call. The first
 * available fix is kept. A later fix at least 3000 ms newer becomes the second, stops location
 * updates and ends sampling. Speed in metres per second comes from the second fix if it carries
 * one, or else from distance over elapsed time. The result is reported once: in km/h with a
 * decimal comma for the "de" key, and in mph otherwise.
 */
package yourapp24.android.tools.alice.common.actions;

import android.location.Location;
import yourapp24.android.system.ReadyCallback;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.util.format.MathUtil;
import yourapp24.util.format.GeoDistance;

final class SpeedSampler implements ReadyCallback {
	final SpeedTask outer;
	/** Erste Ortsangabe. */
	Location firstFix;
	/** Zweite Ortsangabe mit Zeitabstand zur ersten. */
	Location secondFix;

	SpeedSampler(final SpeedTask outer) {
		this.outer = outer;
		this.firstFix = null;
		this.secondFix = null;
	}

	@Override
	public final void onChecked() {
		final Location currentFix = this.outer.owner
		.host.locationNavigator.findLastLocation();

		// Calls with no last location, or after both fixes are set, do nothing.
		if (currentFix != null) {
			if (this.firstFix == null) {
				this.firstFix = currentFix;
			} else if (this.secondFix == null) {
				// Fixes newer than the first by less than 3000 ms are skipped, and sampling
				// continues with the next call.
				if (currentFix.getTime() - this.firstFix.getTime() >= 3000) {
					this.secondFix = currentFix;

					this.outer.owner
		.host.locationNavigator.stopLocationUpdates();
					double speed = 0;

					if (this.secondFix.hasSpeed()) {
						// Ortsangabe enthält bereits die Geschwindigkeit
						speed = this.secondFix
						.getSpeed();
					} else {
						// Eigene Auswertung der Ortsangaben notwendig
						final double lat1 = this.firstFix
						.getLatitude();
						final double lng1 = this.firstFix
						.getLongitude();
						final double lat2 = this.secondFix
						.getLatitude();
						final double lng2 = this.secondFix
						.getLongitude();
						final long time = this.secondFix
						.getTime()
						- this.firstFix
						.getTime();
						final double distanceKm = GeoDistance
						.distanceKm(lat1, lng1,
								lat2, lng2);
						// Example: 0.05 km over 4000 ms gives 50 / 4.0 = 12.5 m/s, which is shown
						// as 45 km/h or about 28 mph.
						speed = distanceKm * 1000
						/ (time / 1000.0);
					}

					String text = null;

					// m/s in km/h bzw. mph umrechnen
					if (this.outer.owner
		.host.currentKey.equals("de")) {
						text = new StringBuilder()
						.append(MathUtil
								.round(speed * 3.6, 1))
								.toString()
								.replace(".", ",");
					} else {
						text = new StringBuilder()
						.append(MathUtil
								.round(speed * 2.23693629,
										1))
										.toString();
					}

					text = String
					.format(this.outer.owner
		.host.activity
		.getResources()
		.getString(
				StringIds2.currentSpeed),
				text);
					this.outer.owner
		.showMessage(text, text,
				this.outer.owner.callback);
				}
			}
		}
	}
}
