/*
 * Store button of CommandEditDialog: passes the field's text to the owner's storeListener, read at
 * click time so it may be set after show(), then dismisses.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;
import android.widget.EditText;

final class StoreClickListener implements DialogInterface.OnClickListener
{
    final CommandEditDialog owner;
    private final EditText text;

    StoreClickListener(CommandEditDialog owner, EditText text)
    {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (this.owner.storeListener != null)
        {
            this.owner.storeListener.onStore(this.text.getText().toString());
        }
        // Dismisses even when no listener is set.
        dialog.dismiss();
    }
}
