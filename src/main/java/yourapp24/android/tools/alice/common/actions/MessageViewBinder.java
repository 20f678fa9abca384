/*
 * Wires up the inflated share-message view. It stores the view's entry animation on the action and
 * prefills the editor from %TEXT%, after the current language's punctuation rules and sentence
 * capitalization. It then creates send, cancel and read commands. Send and cancel share one
 * ComposeLifecycle, so either ends by locking the view. Each command's trigger is the config
 * variable of the same name, and all three are also handed to EditorUtils keyed by that name.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TextRules;

final class MessageViewBinder implements ViewCallback {

    final MessageAction owner;

    MessageViewBinder(MessageAction action) {
        owner = action;
    }

    @Override
    public final void onViewReady(View view) {
        // Kept on the action because ComposeUiRunnable reshows this same animation after sending.
        owner.viewAnimation = new ViewAnimation(view, owner.host.inAnimation);

        EditText editText = (EditText) view.findViewById(ViewIds.message_text);
        Button btnSend = (Button) view.findViewById(ViewIds.button_send);
        Button btnCancel = (Button) view.findViewById(ViewIds.button_cancel);
        ImageButton btnRead = (ImageButton) view.findViewById(ViewIds.button_read);

        Variable textVar = owner.request.fields.findByName("%TEXT%");
        // Both checks are needed, since a present variable may still have no value; in that case
        // the editor stays empty.
        if (textVar != null && textVar.getValue(true) != null) {
            String value = textVar.getValue(true);
            // Rules are looked up by the current language key, and the cast expects an entry for
            // that key.
            TextRules rules = (TextRules) owner.host.textRules.get(owner.host.currentKey);
            value = rules.applyPunctuationRules(value);
            value = TextRules.capitalizeSentences(value);

            editText.setText(value);
            // Moves the cursor to the end so typing continues after the text; a 14-character text
            // leaves the selection at 14.
            editText.setSelection(editText.getText().length());
        }

        ComposeLifecycle callback = new ComposeLifecycle(
                this,
                editText,
                btnSend,
                btnCancel);

        WhatsAppSendCommand sendCommand = new WhatsAppSendCommand(
                this,
                editText,
                callback);
        // The trigger is set after construction, and it stays null if the config has no such
        // variable.
        sendCommand.trigger = owner.host.getCurrentConfig().variables.findByName("%COMMAND_SEND%");
        btnSend.setOnClickListener(new WhatsAppSendClickListener(this, sendCommand));

        ResetCallback resetCommand = new ResetCallback(this, callback);
        resetCommand.trigger = owner.host.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
        btnCancel.setOnClickListener(new WhatsAppCancelClickListener(this, resetCommand));

        SubmitCallback callbackCommand = new SubmitCallback(this, editText);
        callbackCommand.trigger = owner.host.getCurrentConfig().variables.findByName("%COMMAND_READ%");

        // The keys are the same names as the trigger variables looked up above.
        ResultMap callbacks = new ResultMap();
        callbacks.put("%COMMAND_SEND%", sendCommand);
        callbacks.put("%COMMAND_CANCEL%", resetCommand);
        callbacks.put("%COMMAND_READ%", callbackCommand);

        EditorUtils.setupEditCommands(
                owner.host,
                editText,
                callbacks,
                btnRead);

        // In silent mode the message is sent right away without showing the view
        if (!owner.silent) {
            owner.host.ui.showScreen(owner.viewAnimation);
        } else {
            sendCommand.execute(null);
        }
    }
}
