package yourapp24.android.tools.alice.common;

import android.view.View;
import yourapp24.android.tools.alice.common.AddressData;

final class AddressLocateClickListener implements
		View.OnClickListener {

	private final AddressData entry;
	final ManageAddressesActivity activity;
	AddressLocateClickListener(ManageAddressesActivity activity, AddressData entry) {
		this.activity = activity;
		this.entry = entry;
	}
	
	@Override
	public final void onClick(View v) {
		 // Reads entry's coordinates at click time, so later updates to that entry apply.
		 activity.appSettings.showOnMap(entry.lat, entry.lng);
	}

}
