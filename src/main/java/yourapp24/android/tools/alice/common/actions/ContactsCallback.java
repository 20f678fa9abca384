/*
 * Chooser listener for ContactsAction: a selected record is shown through handleSelection, a null
 * one is ignored, and a cancel stops the action's callback; onStart needs no prompt here.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.b.d.listener.TaskListener;
import yourapp24.model.alias.ConfigRecord;

final class ContactsCallback implements TaskListener {

    final ContactsAction owner;

    ContactsCallback(final ContactsAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(final ConfigRecord contact) {
        if (contact != null) {
            this.owner.handleSelection(contact);
        }
    }

    @Override
    public final void onCancel() {
        if (this.owner.callback != null) {
            this.owner.callback.stop();
        }
    }
}
