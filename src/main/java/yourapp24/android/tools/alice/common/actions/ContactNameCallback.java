/*
 * Receives the name the user gave after the contact prompt, resolves its fields into the stored
 * request and runs ContactSearchAction.handle again with it, so the contact search restarts with
 * the new name; a cancel goes back through ConfirmCallback.stop.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.input.ResultCallback;

final class ContactNameCallback implements ResultCallback {

    final ConfirmCallback owner;

    private final MatchResult requestCopy;

    private final boolean autoSpeak;

    ContactNameCallback(final ConfirmCallback owner1, final MatchResult requestCopy, final boolean autoSpeak) {
        super();
        this.owner = owner1;
        this.requestCopy = requestCopy;
        this.autoSpeak = autoSpeak;
    }

    @Override
    public final void onResult(final MatchResult result) {
        // The reply's fields are resolved into the stored request's own field list, and that same
        // request object is what the handle call below receives.
        this.requestCopy.fields.resolveAll(result.fields, true);
        // Three owner hops lead from ConfirmCallback to ContactPickCallback to
        // ContactSearchAction; the action's existing callback is passed on so the original
        // lifecycle still finishes the conversation.
        this.owner.owner.owner.handle(this.owner.owner.owner.host, this.requestCopy, this.autoSpeak, this.owner.owner.owner.callback);
    }

    @Override
    public final void onCancel() {
        this.owner.stop();
    }
}
