/*
 * Carries out the action picked from the long-press menu of an address row: the chosen index maps
 * to open, edit, delete or show on map. It reads the address at the stored list position from the
 * owning ManageAddressesActivity. For open and edit it turns the title into an address id via
 * getAddressType. For delete it hands off to AddressDeleteConfirmListener behind a yes/no dialog.
 */
package yourapp24.android.tools.alice.common;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class AddressActionListener implements
		DialogInterface.OnClickListener {

	final AddressItemLongClickListener parent;
	private final int position;
	
	AddressActionListener(AddressItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Indexes 0 to 3 follow the order of the items array built in
		// AddressItemLongClickListener, so reordering one requires reordering the other.
		if (which==0){
             final String addressId1 = ManageAddressesActivity.getAddressType(parent.activity, parent.activity.addresses.get(position).title);
             parent.activity.showAddressDetails(addressId1);
         }
         // This is a plain if rather than else if, but an index of 0 cannot match any later
         // branch, so at most one action runs.
         if (which==1){
             // edit address
             final String addressId1 = ManageAddressesActivity.getAddressType(parent.activity, parent.activity.addresses.get(position).title);
             parent.activity.showAddressEditor(addressId1);
         }else if (which==2){
             // delete address after confirmation
             new AlertDialog.Builder(parent.activity.activity).setTitle(parent.activity.getDisplayName(parent.activity.addresses.get(position).title))
             .setMessage(StringIds2.address_delete_confirm)
             .setIcon(android.R.drawable.ic_dialog_alert)
                     .setPositiveButton(android.R.string.yes,
                             new AddressDeleteConfirmListener(AddressActionListener.this, position))
                     .setNegativeButton(android.R.string.no, null).show();

         }else if (which==3){
             //location
             parent.activity.locationNavigator.showOnMap(parent.activity.addresses.get(position).lat,
                     parent.activity.addresses.get(position).lng);
         }
        // The menu dialog is dismissed for every index, while a delete confirmation shown above
        // stays open as its own dialog.
        dialog.dismiss();
	}

}
