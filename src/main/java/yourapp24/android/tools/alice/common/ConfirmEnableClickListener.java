/*
 * Turns on the messenger option when the user confirms the notification access hint, then closes
 * that dialog.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class ConfirmEnableClickListener implements
		DialogInterface.OnClickListener {

	final MessengerPreferenceListener parent;
	ConfirmEnableClickListener(MessengerPreferenceListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.enableMessenger();
		dialog.dismiss();
	}

}
