/*
 * Completion callback for the contact viewer opened by ContactsAction; it does nothing, since the
 * action continues through its own message callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

final class NoOpCallback extends ActionCallback {

    final ContactsAction owner;

    NoOpCallback(final ContactsAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
    }
}
