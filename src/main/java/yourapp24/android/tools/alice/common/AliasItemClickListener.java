/*
 * Opens the alias editor for a tapped row by looking up the ConfigRecord at the same position in
 * the activity's aliases list and passing its description.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.AdapterView;

import yourapp24.model.alias.ConfigRecord;

final class AliasItemClickListener implements AdapterView.OnItemClickListener {
    final ManageAliasesActivity activity;

    AliasItemClickListener(ManageAliasesActivity manageAliasesActivity) {
        this.activity = manageAliasesActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.activity.editAlias(((ConfigRecord) this.activity.aliases.get(i)).description);
    }
}
