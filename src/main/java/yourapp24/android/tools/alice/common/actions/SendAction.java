/*
 * Asks for the message text. It stops speech input, posts a SubjectFocusRunnable to the UI thread,
 * and speaks a random askForText phrase; when the phrase ends, SendCallback starts listening for
 * the text.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.PhraseIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;

final class SendAction
        extends TimeAction {
    final ComposeViewInitializer owner;

    SendAction(ComposeViewInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(MatchResult result) {
        this.owner.owner.host.getSpeechInput().stop(false);
        this.owner.owner.host.activity.runOnUiThread(new SubjectFocusRunnable(this));
        String message = this.owner.owner.host.resources.randomResourceString(PhraseIds.askForText);
        this.owner.owner.showMessage(message, null, new SendCallback(this));
    }
}
