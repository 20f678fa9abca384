/*
 * Negative button of the edit/delete menu built by VariableLongClickListener; it only dismisses
 * that menu and leaves the variable untouched.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    final VariableLongClickListener parent;

    CancelClickListener(VariableLongClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
