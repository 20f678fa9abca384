/*
 * Runs on the UI thread once a post attempt has ended. It locks the post text field and both
 * buttons, stops speech input, and shows the stored dialogView again together with the connected
 * flag. It then speaks the status and error messages that LoginResultListener wrote onto the
 * FacebookLoginAction reached through the owner chain.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;
import android.widget.EditText;

final class ButtonDisabler implements Runnable {
    final ButtonStateCallback owner;
    private final EditText text;
    private final Button sendButton;
    private final Button cancelButton;

    ButtonDisabler(ButtonStateCallback owner, EditText editText, Button button, Button button2) {
        this.owner = owner;
        this.text = editText;
        this.sendButton = button;
        this.cancelButton = button2;
    }

    @Override
    public final void run() {
        // Focus is removed for both key and touch input, so the text can no longer be edited after
        // the attempt.
        this.text.setFocusable(false);
        this.text.setFocusableInTouchMode(false);
        this.sendButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
        // Speech input is stopped before the status message is spoken.
        this.owner.owner.owner.host.getSpeechInput().stop(false);
        this.owner.owner.owner.host.ui.showScreen(this.owner.owner.owner.dialogView, this.owner.owner.owner.connected);
        this.owner.owner.owner.showMessage(this.owner.owner.owner.statusMessage, this.owner.owner.owner.errorMessage, this.owner.owner.owner.callback);
    }
}
