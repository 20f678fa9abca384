/*
 * Shows a menu of actions for an address row on long press, titled with the address's display
 * name. AddressActionListener handles the selected index with the same row position, and
 * AddressDismissListener handles the cancel button.
 */
package yourapp24.android.tools.alice.common;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class AddressItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final ManageAddressesActivity activity;
	AddressItemLongClickListener(ManageAddressesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
		// The item order here defines the indexes 0 to 3 that AddressActionListener branches on.
		final String[] items = new String[]{
				activity.activity.getString(StringIds2.address_open),
				activity.activity.getString(StringIds2.address_edit),
				activity.activity.getString(StringIds2.address_delete),
				activity.activity.getString(StringIds2.address_show_location)
		};
		builder.setTitle(activity.getDisplayName(activity.addresses
                .get(position).title));
		builder.setItems(items, new AddressActionListener(AddressItemLongClickListener.this, position))
        	   .setNegativeButton(activity.activity.getString(StringIds2.cancel), new AddressDismissListener(AddressItemLongClickListener.this))
               .show();
		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}

}
