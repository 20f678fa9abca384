package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.PhraseIds;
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
     * Marks the action as not connected, stores the not-connected phrase as its error and drops
     * the dialog.
     */
    @Override
    public final void execute(MatchResult matchResult) {
        this.owner.parent.connected = false;
        this.owner.parent.errorMessage = this.owner.parent.host.resources.randomResourceString(PhraseIds.notConnected);
        this.owner.parent.dialogView = null;
        // The callback runs last so that it sees the updated state.
        this.callback.start2();
    }
}
