/*
 * Shows the coordinates of one stored LocationEntry on a map when its view is clicked.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import yourapp24.android.tools.alice.common.storage.LocationEntry;

final class AddressLocateClickListener implements
		View.OnClickListener {

	private final LocationEntry entry;
	final ManageAddressesActivity activity;
	AddressLocateClickListener(ManageAddressesActivity activity, LocationEntry entry) {
		this.activity = activity;
		this.entry = entry;
	}
	
	@Override
	public final void onClick(View v) {
		 // Reads lat and lng at click time, so later changes to the entry, such as those from a
		 // location lookup, are reflected.
		 activity.locationNavigator.showOnMap(entry.lat, entry.lng);
	}

}
