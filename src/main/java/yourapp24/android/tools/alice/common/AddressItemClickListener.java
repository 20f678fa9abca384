/*
 * Opens the details of an address when its row in the address list is tapped.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.AdapterView;

final class AddressItemClickListener implements
		AdapterView.OnItemClickListener {

	final ManageAddressesActivity activity;
	AddressItemClickListener(ManageAddressesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// The row position indexes activity.addresses directly, so the adapter order must match
		// that list; getAddressType then maps the title to an address id.
		String address = activity.addresses.get(position).title;
        final String addressId = ManageAddressesActivity.getAddressType(activity, address);
        activity.showAddressDetails(addressId);
	}

}
