package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.listener.TaskListener;
import yourapp24.model.alias.ConfigRecord;

final class DialogListener implements TaskListener {
    final ComposeAction owner;
    private final Lifecycle callback;

    DialogListener(ComposeAction owner, Lifecycle callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    /**
     * The loaded record opens the choice list, and the callback is passed through to it.
     */
    @Override
    public final void onSuccess(ConfigRecord record) {
        this.owner.showChoices(record, this.callback);
    }

    /**
     * On cancel the mail counts as not sent, and nextStep is told it finished, not that it
     * was cancelled.
     */
    @Override
    public final void onCancel() {
        this.owner.success = false;
        if (this.owner.nextStep != null) {
            this.owner.nextStep.start();
        }
    }
}
