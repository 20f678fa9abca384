/*
 * Deletes an address once the user confirms, then reloads the address list so the screen shows the
 * removal.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class AddressDeleteConfirmListener implements
		DialogInterface.OnClickListener {

	final AddressActionListener parent;
	private final int position;
	AddressDeleteConfirmListener(AddressActionListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The title is looked up by position at click time, so this relies on the address list not
		// having changed while the dialog was open.
		final String addressId1 = ManageAddressesActivity.getAddressType
                (parent.parent.activity,
                        parent.parent.activity.addresses
                        .get(position).title);
		parent.parent.activity.addressManager.deleteLocation(addressId1);
        parent.parent.activity.loadAddresses();
	}

}
