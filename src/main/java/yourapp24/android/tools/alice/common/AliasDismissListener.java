/*
 * Dialog button handler for the alias screen that just dismisses its dialog, leaving the stored
 * aliases untouched.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class AliasDismissListener implements DialogInterface.OnClickListener {
    final ManageAliasesActivity activity;

    AliasDismissListener(ManageAliasesActivity manageAliasesActivity) {
        this.activity = manageAliasesActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
