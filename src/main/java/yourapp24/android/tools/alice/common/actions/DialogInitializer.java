/*
 * Builds the post dialog once its layout is inflated. It prefills the text field from the %TEXT%
 * request field and wires the send, cancel and read commands to both the buttons and their voice
 * triggers. It then either shows the dialog or, in silent mode, sends at once. Send and cancel
 * share one ButtonStateCallback, so either path ends with the controls disabled and the status
 * spoken.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TextRules;
import yourapp24.aivc.api.TimeAction;

final class DialogInitializer implements ViewCallback {
    final FacebookLoginAction owner;

    DialogInitializer(FacebookLoginAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewReady(View view) {
        // dialogView is stored on the action so ButtonDisabler can show the same screen again
        // after the attempt.
        this.owner.dialogView = new ViewAnimation(view, this.owner.host.inAnimation);
        EditText editText = (EditText)view.findViewById(ViewIds.postText);
        Button button = (Button)view.findViewById(ViewIds.sendButton);
        Button button2 = (Button)view.findViewById(ViewIds.cancelButton);
        ImageButton imageButton = (ImageButton)view.findViewById(ViewIds.voiceButton);
        Variable variable = this.owner.request.fields.findByName("%TEXT%");
        // A missing variable or a null value skips the prefill and leaves the field empty.
        if (variable != null && variable.getValue(true) != null) {
            String value = variable.getValue(true);
            // Punctuation rules are looked up in host.textRules under host.currentKey, then
            // sentences are capitalized, so the prefilled text is shown already adjusted.
            value = ((TextRules)this.owner.host.textRules.get(this.owner.host.currentKey)).applyPunctuationRules(value);
            value = TextRules.capitalizeSentences(value);
            editText.setText(value);
            // The cursor is put at the end of the prefilled text, so further typing appends to it.
            editText.setSelection(editText.getText().length());
        }
        // A single lifecycle instance is passed to both send and cancel, so either one leads to
        // ButtonDisabler.
        Lifecycle lifecycle = new ButtonStateCallback(this, editText, button, button2);
        TimeAction timeAction = new ReadTextCommand(this, editText, lifecycle);
        // Each TimeAction's trigger is the config variable whose name is also its key in resultMap
        // below, so the button and the voice command reach the same action.
        timeAction.trigger = this.owner.host.getCurrentConfig().variables.findByName("%COMMAND_SEND%");
        button.setOnClickListener(new SendClick(this, timeAction));
        TimeAction timeAction2 = new FacebookCancelCommand(this, lifecycle);
        timeAction2.trigger = this.owner.host.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
        button2.setOnClickListener(new CancelClick(this, timeAction2));
        TimeAction timeAction3 = new ReadCommand(this, editText);
        timeAction3.trigger = this.owner.host.getCurrentConfig().variables.findByName("%COMMAND_READ%");
        ResultMap resultMap = new ResultMap();
        resultMap.put("%COMMAND_SEND%", timeAction);
        resultMap.put("%COMMAND_CANCEL%", timeAction2);
        resultMap.put("%COMMAND_READ%", timeAction3);
        // The field, the command map and the voice button are handed to
        // EditorUtils.setupEditCommands together, so the three commands are available while
        // editing.
        EditorUtils.setupEditCommands(this.owner.host, editText, resultMap, imageButton);
        // In silent mode the dialog is not shown here. The prefilled text is posted straight away,
        // and ButtonDisabler still shows dialogView afterwards with the result.
        if (!this.owner.silent) {
            this.owner.host.ui.showScreen(this.owner.dialogView);
        } else {
            timeAction.execute(null);
        }
    }
}
