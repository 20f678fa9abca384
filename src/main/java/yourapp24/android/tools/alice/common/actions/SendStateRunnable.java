/*
 * Final step after a send or cancel, run on the UI thread. Editing and both buttons are disabled
 * so the composer can't be used again. The session is refreshed, composerView is shown again with
 * the sent flag, and statusText and pendingText are announced.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;

final class SendStateRunnable implements Runnable
{
    final SendStateCallback owner;
    private final Button sendButton;
    private final Button cancelButton;
    
    SendStateRunnable(final SendStateCallback owner, final Button sendButton, final Button cancelButton) {
        this.owner = owner;
        this.sendButton = sendButton;
        this.cancelButton = cancelButton;
    }
    
    @Override
    public void run() {
        this.owner.owner.owner.inputField.setFocusable(false);
        this.owner.owner.owner.inputField.setFocusableInTouchMode(false);
        this.sendButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
        this.owner.owner.owner.host.sessionHolder.refresh();
        // sent, statusText and pendingText are read only here, when the runnable runs, not when it
        // is created.
        this.owner.owner.owner.host.ui.showScreen(this.owner.owner.owner.composerView, this.owner.owner.owner.sent);
        this.owner.owner.owner.showMessage(this.owner.owner.owner.statusText, this.owner.owner.owner.pendingText, this.owner.owner.owner.callback);
    }
}
