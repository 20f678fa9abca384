/*
 * Lifecycle shared by the send and cancel commands. start and stop behave the same way: each posts
 * a SendStateRunnable to the UI thread, which locks the composer and announces the outcome.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;

import yourapp24.aivc.api.Lifecycle;

final class SendStateCallback implements Lifecycle
{
    final ComposerSetup owner;
    private final Button sendButton;
    private final Button cancelButton;
    
    SendStateCallback(final ComposerSetup owner, final Button sendButton, final Button cancelButton) {
        this.owner = owner;
        this.sendButton = sendButton;
        this.cancelButton = cancelButton;
    }
    
    @Override
    public void start() {
        this.owner.owner.host.activity.runOnUiThread(new SendStateRunnable(this, this.sendButton, this.cancelButton));
    }
    
    @Override
    public void stop() {
        // Because stop repeats start, the composer is finished whichever of the two the command
        // reports.
        this.start();
    }
}
