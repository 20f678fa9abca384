/*
 * Receives the number picked for a new alias and saves it under the name held in the activity's
 * selectedAlias, then reloads the alias list; a null name or a cancelled pick changes nothing.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.system.ContactPickCallback;

final class AliasResultCallback implements ContactPickCallback {
    final ManageAliasesActivity activity;

    AliasResultCallback(ManageAliasesActivity manageAliasesActivity) {
        this.activity = manageAliasesActivity;
    }

    @Override
    public final void onContactPicked(String contactNumber) {
        if (this.activity.selectedAlias != null) {
            this.activity.aliasRepository.saveNickname(this.activity.selectedAlias, contactNumber);
            this.activity.loadAliases();
        }
    }

    @Override
    public final void onCancel() {
    }
}
