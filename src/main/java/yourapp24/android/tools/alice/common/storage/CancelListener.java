/*
 * Dismisses the dialog it is attached to and does nothing else;
 * LocationDatabase.showReminderDialog wires it to the reminder dialog's cancel button.
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.DialogInterface;

/**
 * Listener to cancel dialog.
 * 
 */
/* package */final class CancelListener implements DialogInterface.OnClickListener {
	final LocationDatabase owner;

	CancelListener(final LocationDatabase locationDatabase) {
		this.owner = locationDatabase;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
