/*
 * Click listener for a dialog button that only dismisses the dialog, whatever the value of which,
 * and changes no preference.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

/**
 * Cancel button of the messenger hint dialog: only closes it, so the box stays unchecked.
 */
final class MessengerCancelClickListener implements DialogInterface.OnClickListener {

	final MessengerPreferenceListener parent;
	MessengerCancelClickListener(MessengerPreferenceListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
