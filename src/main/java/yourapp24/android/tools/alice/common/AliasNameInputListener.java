/*
 * Confirm handler for the alias name dialog: it stores the typed text in the activity's
 * selectedAlias and, if that text is non-empty, launches a contact pick whose result goes to the
 * supplied callback.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;
import android.widget.EditText;

import yourapp24.android.system.ContactPickCallback;
import yourapp24.android.system.IntentLauncher;

final class AliasNameInputListener implements DialogInterface.OnClickListener {
    private final ContactPickCallback callback;
    final ManageAliasesActivity activity;
    private final EditText aliasInput;
    private final ManageAliasesActivity owner;

    AliasNameInputListener(ManageAliasesActivity manageAliasesActivity, EditText editText, ManageAliasesActivity manageAliasesActivity2, ContactPickCallback contactPickCallback) {
        this.activity = manageAliasesActivity;
        this.aliasInput = editText;
        this.owner = manageAliasesActivity2;
        this.callback = contactPickCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // selectedAlias is the shared state AliasResultCallback reads when the contact comes back,
        // so it has to be set before the pick starts.
        this.activity.selectedAlias = this.aliasInput.getText().toString();
        // On empty input no contact pick starts and dismiss is not called here.
        if ((this.activity.selectedAlias != null) && !this.activity.selectedAlias.equals("")) {
            IntentLauncher.pickContact(this.owner, this.owner, this.callback);
            dialog.dismiss();
        }
    }
}
