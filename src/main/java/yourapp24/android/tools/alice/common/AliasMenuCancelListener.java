/*
 * Cancel button handler for the alias long-press menu; it closes the dialog and changes no alias.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

final class AliasMenuCancelListener implements DialogInterface.OnClickListener {
    final AliasItemLongClickListener parent;

    AliasMenuCancelListener(AliasItemLongClickListener aliasItemLongClickListener) {
        this.parent = aliasItemLongClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
