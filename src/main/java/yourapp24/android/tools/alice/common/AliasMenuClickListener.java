/*
 * Acts on the edit or delete choice from the alias long-press menu, finding the record by the
 * position captured when the menu was built.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

import yourapp24.model.alias.ConfigRecord;

final class AliasMenuClickListener implements DialogInterface.OnClickListener {
    private final int position;
    final AliasItemLongClickListener parent;

    AliasMenuClickListener(AliasItemLongClickListener aliasItemLongClickListener, int position) {
        this.parent = aliasItemLongClickListener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 opens the editor for the record's description; index 1 removes that nickname
        // from aliasRepository and reloads the list so the row disappears.
        if (which == 0) {
            this.parent.activity.editAlias(((ConfigRecord) this.parent.activity.aliases.get(this.position)).description);
        } else if (which == 1) {
            this.parent.activity.aliasRepository.removeNickname(((ConfigRecord) this.parent.activity.aliases.get(this.position)).description);
            this.parent.activity.loadAliases();
        }
        dialog.dismiss();
    }
}
