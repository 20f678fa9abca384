/*
 * Cancels a Facebook post from the dialog built by DialogInitializer. It rewrites the posting
 * action's status fields, reached through owner.owner, and only then starts the Lifecycle
 * callback, which proceeds with those values.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.PhraseIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

/**
 * Sets the cancelled status and marks the action not connected, so the dialog closes as
 * unsuccessful.
 */
final class FacebookCancelCommand extends TimeAction {
    final DialogInitializer owner;
    private final Lifecycle callback;

    FacebookCancelCommand(DialogInitializer owner, Lifecycle callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void execute(MatchResult result) {
        // The phrase id is resolved to a string here, and the string, not the id, is stored as the
        // status.
        this.owner.owner.statusMessage = this.owner.owner.host.resources.randomResourceString(PhraseIds.facebookPostCancelled);
        // Cleared so no earlier error reaches the callback, and only the cancelled status is left
        // set.
        this.owner.owner.errorMessage = null;
        this.owner.owner.connected = false;
        this.callback.start();
    }
}
