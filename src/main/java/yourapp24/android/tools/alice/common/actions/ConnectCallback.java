package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

final class ConnectCallback extends TimeAction {
    final FilterDialogRunnable owner;
    private final Lifecycle callback;

    ConnectCallback(FilterDialogRunnable owner, Lifecycle callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Cancels: marks the alarm as not set, with no message, and closes the dialog.
     */
    @Override
    public final void execute(MatchResult matchResult) {
        this.owner.parent.started = false;
        this.owner.parent.label = null;
        this.owner.parent.text = null;
        // The callback runs last so that it sees the updated state.
        this.callback.start();
    }
}
