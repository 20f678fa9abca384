/*
 * Long-press handler for the alias list that shows a dialog titled with the record's description,
 * with edit and delete items routed to AliasMenuClickListener along with the row position, and a
 * cancel button.
 */
package yourapp24.android.tools.alice.common;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import yourapp24.model.alias.ConfigRecord;

final class AliasItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ManageAliasesActivity activity;

    AliasItemLongClickListener(ManageAliasesActivity manageAliasesActivity) {
        this.activity = manageAliasesActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
        // Item order matters: AliasMenuClickListener treats index 0 as edit and 1 as delete.
        String[] strArr = new String[]{this.activity.activity.getString(Strings.edit), this.activity.activity.getString(Strings.delete)};
        builder.setTitle(((ConfigRecord) this.activity.aliases.get(i)).description);
        builder.setItems(strArr, new AliasMenuClickListener(this, i)).setNegativeButton(this.activity.activity.getString(Strings.cancel), new AliasMenuCancelListener(this)).show();
        // Returning true marks the long press as handled.
        return true;
    }
}
