/*
 * Opens the captured coordinates in the host's location navigator when the map dialog's view or
 * title is clicked; the coordinates are fixed when the listener is built.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

final class MapClickListener implements View.OnClickListener {
	final MapDialogTask owner;
	private final double latitude;
	private final double longitude;


	MapClickListener(final MapDialogTask owner, final double latitude,
			final double longitude) {
		super();

		this.owner = owner;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public final void onClick(final View v) {

		this.owner.owner.owner.host.locationNavigator.showOnMap(
				this.latitude, this.longitude);
	}
}
