/*
 * Ends an email compose by writing failure values into the composing action, reached through
 * owner.owner, and then starting that action's nextStep.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.StringIds;

/**
 * Cancel: marks failure, sets the cancelled status, then closes through nextStep.
 */
final class EmailCancelCommand extends TimeAction {

    final ComposeViewInitializer owner;

    EmailCancelCommand(ComposeViewInitializer compose_view_initializer) {
        owner = compose_view_initializer;
    }

    @Override
    public void execute(MatchResult result) {
        // The session update is scheduled with false before the success flag and status id change.
        owner.owner.host.sessionHolder.scheduleUpdate(false);
        // success stays false for whatever nextStep runs, so the close takes the unsuccessful
        // path.
        owner.owner.success = false;
        // This is set before start, which reads it to choose the message.
        owner.owner.statusResId = StringIds.message_cancelled;
        owner.owner.nextStep.start();
    }

}
