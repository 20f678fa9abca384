package yourapp24.android.tools.alice.common.actions;

import android.location.Location;

import yourapp24.android.tools.alice.common.storage.LocationCallback;
import yourapp24.aiml.Category;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;

/**
 * Receives the own-location request. It reads host.lastAddress; the passed Location itself is not
 * used.
 */
final class LocationReceiver implements LocationCallback {
	final MapLocationAction owner;
	private final MatchResult request;
	private final Lifecycle listener;

	LocationReceiver(final MapLocationAction owner,
			final MatchResult request, final Lifecycle listener) {

		super();

		this.owner = owner;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public final void onLocation(final Location location) {

		if (this.owner.host.lastAddress != null) {

			try {

				final String addr1 = this.owner.host.lastAddress.route;
				final String addr2 = this.owner.host.lastAddress.streetNumber;

				// The street and house number are joined with one space. A null part
				// appears as the text "null".
				final String description = addr1 + " " + addr2;

				final Category cat = this.owner.request.meta;
				final String val = (cat == null) ? null : cat.type;

				// The phrase resolved for the request input and category type is filled with the
				// joined address and the locality.
				final String text = String.format(this.owner.host.resolveString(
						this.owner.request.input, val), description,
						this.owner.host.lastAddress.locality);

				final String fileUrl = this.owner.host.lastAddress.formatAddress();

				// show map

				if ((fileUrl != null) && (!fileUrl.equals(""))) {

					this.owner.host.activity.runOnUiThread(new MapDialogTask(
							this, fileUrl, text, this.listener));
				}

				else {

					this.owner.host.locationNavigator.showOnMap(
							this.owner.host.lastAddress.latitude, this.owner.host.lastAddress.longitude);
				}
			}

			catch (final Throwable e) {

				this.owner.host.reportError(e, this.request);
			}
		}

		else if (this.owner.callback != null) {

			this.owner.callback.start();
		}
	}
}
