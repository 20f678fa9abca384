/*
 * Cancel button of CommandEditDialog: it only dismisses the dialog and never calls storeListener,
 * so the typed pattern is discarded.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    final CommandEditDialog owner;

    DismissClickListener(CommandEditDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
