/*
 * Cancels the event form without saving. It clears the handler's pending flag, stores a random
 * cancellation message from the host resources as the text to report, and then starts the shared
 * form locker, which disables the form and shows that message.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

final class CancelCommand extends TimeAction {
    private final Lifecycle locker;
    final EventFormBuilder owner;

    CancelCommand(EventFormBuilder eventFormBuilder, Lifecycle lifecycle) {
        this.owner = eventFormBuilder;
        this.locker = lifecycle;
    }

    @Override
    public final void execute(MatchResult matchResult) {
        // pending and extra are set before locker.start, which ends the form and reads both values
        this.owner.handler.pending = false;
        this.owner.handler.extra = this.owner.handler.owner.host.resources.randomResourceString(StringIds.saveCancelled);
        this.locker.start();
    }
}
