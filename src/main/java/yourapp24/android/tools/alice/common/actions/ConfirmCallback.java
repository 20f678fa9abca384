/*
 * Lifecycle used after the contact prompt: start() listens for a spoken %NAME% value and hands the
 * reply to ContactNameCallback, while stop() cancels the whole contact pick through
 * ContactPickCallback.onCancel.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;

final class ConfirmCallback implements Lifecycle {
    final ContactPickCallback owner;

    private final MatchResult request;

    private final boolean autoSpeak;

    ConfirmCallback(final ContactPickCallback owner1, final MatchResult request, final boolean autoSpeak) {
        super();
        this.owner = owner1;
        this.request = request;
        this.autoSpeak = autoSpeak;
    }

    @Override
    public final void start() {
        // The owner chain reaches the ContactSearchAction's host, and the listener is given the
        // configured %NAME% variable so the user's reply is matched against that variable.
        this.owner.owner.host.commandProcessor.listen(this.owner.owner.host.getCurrentConfig().variables.findByName("%NAME%"), new ContactNameCallback(this, this.request, this.autoSpeak));
    }

    @Override
    public final void stop() {
        this.owner.onCancel();
    }

}
