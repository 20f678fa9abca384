/*
 * Dismisses the dialog it is attached to when its button is pressed, which is how the cancel
 * button closes the address long-press menu.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class AddressDismissListener implements
		DialogInterface.OnClickListener {

	final AddressItemLongClickListener parent;
	AddressDismissListener(AddressItemLongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
