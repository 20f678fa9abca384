/*
 * Runs on the UI thread for ComposeLifecycle. It first makes the editor unfocusable and disables
 * send and cancel, so the text can't change and the message can't be sent twice. Then it refreshes
 * the session, reshows the action's screen and shows its message.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;
import android.widget.EditText;

final class ComposeUiRunnable implements Runnable {
    final ComposeLifecycle owner;
    private final EditText text;
    private final Button sendButton;
    private final Button cancelButton;

    ComposeUiRunnable(
            ComposeLifecycle composeLifecycle,
            EditText editText,
            Button send,
            Button cancel) {
        this.owner = composeLifecycle;
        this.text = editText;
        this.sendButton = send;
        this.cancelButton = cancel;
    }

    @Override
    public final void run() {
        text.setFocusable(false);
        text.setFocusableInTouchMode(false);
        sendButton.setEnabled(false);
        cancelButton.setEnabled(false);

        // owner.owner.owner is the MessageAction, reached from lifecycle to binder to action; its
        // fields feed the three calls below.
        owner.owner.owner.host.sessionHolder.refresh();
        owner.owner.owner.host.ui.showScreen(owner.owner.owner.viewAnimation, owner.owner.owner.sent);
        owner.owner.owner.showMessage(owner.owner.owner.text, owner.owner.owner.label, owner.owner.owner.callback);
    }
}
