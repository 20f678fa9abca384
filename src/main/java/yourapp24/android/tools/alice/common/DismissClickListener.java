/*
 * Dialog button handler for the address screen that only dismisses its dialog, leaving the stored
 * addresses as they are.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ManageAddressesActivity activity;

    DismissClickListener(ManageAddressesActivity manageAddressesActivity) {
        this.activity = manageAddressesActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
