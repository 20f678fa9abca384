/*
 * Dismisses the dialog it is attached to when its button is pressed; it is built with a
 * ManageAddressesActivity.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class AddressDialogDismissListener implements
		DialogInterface.OnClickListener {

	final ManageAddressesActivity activity;
	AddressDialogDismissListener(ManageAddressesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface di, int which) {
		di.dismiss();
	}

}
