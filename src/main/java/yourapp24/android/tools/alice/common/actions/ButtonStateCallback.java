/*
 * Lifecycle shared by the send and cancel commands. Start and stop both post a ButtonDisabler to
 * the UI thread, so both outcomes end the dialog the same way.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;
import android.widget.EditText;

import yourapp24.aivc.api.Lifecycle;

final class ButtonStateCallback implements Lifecycle {
    final DialogInitializer owner;
    private final EditText text;
    private final Button sendButton;
    private final Button cancelButton;

    ButtonStateCallback(DialogInitializer owner, EditText editText, Button button, Button button2) {
        this.owner = owner;
        this.text = editText;
        this.sendButton = button;
        this.cancelButton = button2;
    }

    @Override
    public final void start() {
        // Views may only be changed on the UI thread, so the work is posted there instead of
        // running inline.
        this.owner.owner.host.activity.runOnUiThread(new ButtonDisabler(this, this.text, this.sendButton, this.cancelButton));
    }

    @Override
    public final void stop() {
        this.start();
    }
}
