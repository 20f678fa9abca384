/*
 * Lifecycle shared by the share view's send and cancel commands. Both start and stop post a
 * ComposeUiRunnable to the activity's UI thread. That runnable locks the editor and buttons, then
 * shows the composed message. The host is reached through the binder's action.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;
import android.widget.EditText;

import yourapp24.aivc.api.Lifecycle;

final class ComposeLifecycle implements Lifecycle {
    final MessageViewBinder owner;
    private final EditText text;
    private final Button sendButton;
    private final Button cancelButton;

    ComposeLifecycle(
            MessageViewBinder binder,
            EditText editText,
            Button send,
            Button cancel) {
        this.owner = binder;
        this.text = editText;
        this.sendButton = send;
        this.cancelButton = cancel;
    }

    @Override
    public final void start() {
        owner.owner.host.activity.runOnUiThread(
                new ComposeUiRunnable(
                        this,
                        text,
                        sendButton,
                        cancelButton));
    }

    @Override
    public final void stop() {
        // Stop delegates to start, so either signal locks the view the same way.
        start();
    }
}
