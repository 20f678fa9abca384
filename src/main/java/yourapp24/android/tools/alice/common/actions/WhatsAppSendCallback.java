package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;
import yourapp24.aivc.api.Lifecycle;

final class WhatsAppSendCallback extends ActionCallback {
    final WhatsAppSendCommand owner;
    private final Lifecycle lifecycle;

    WhatsAppSendCallback(
            WhatsAppSendCommand sendCommand,
            Lifecycle lifecycle) {
        this.owner = sendCommand;
        this.lifecycle = lifecycle;
    }

    /**
     * Clears the shown text and marks the message sent before the lifecycle locks and re-shows the
     * view.
     */
    @Override
    public final void onComplete() {
        owner.owner.owner.text = null;
        owner.owner.owner.label = null;
        owner.owner.owner.sent = true;
        lifecycle.start();
    }
}
