/*
 * Sets up the inflated compose view. It binds the view's fields and speech button into
 * ComposeAction, creates the send, cancel, change-contact and change-subject commands with their
 * voice triggers, and registers them in the action's command map. It then pre-fills the body from
 * the request's %TEXT% value, shows the screen, and either lets the user pick the %NAME% value
 * first or starts the subject loader at once.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TextRules;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.ViewIds;

final class ComposeViewInitializer implements ViewCallback {

    final ComposeAction owner;

    ComposeViewInitializer(ComposeAction compose_action) {
        owner = compose_action;
    }

    @Override
    public final void onViewReady(View view) {
        // The field names do not follow the view ids: subjectField holds compose_body,
        // contactField holds compose_subject and textField holds compose_recipient.
        owner.subjectField = (EditText)view.findViewById(ViewIds.compose_body);
        owner.contactField = (EditText)view.findViewById(ViewIds.compose_subject);
      owner.textField = (EditText)view.findViewById(ViewIds.compose_recipient);
        Button sendButton = (Button)view.findViewById(ViewIds.send_button);
        Button cancelButton = (Button)view.findViewById(ViewIds.cancel_button);
        ViewAnimation animation = new ViewAnimation(view, owner.host.inAnimation);
      owner.speechButton = (ImageButton)view.findViewById(ViewIds.speech_button);
        // Resetting to -1 tells ComposeCallback there is no status to speak until
        // SendResultCallback sets one.
        owner.statusResId = -1;
        owner.nextStep = new ComposeCallback(this, sendButton, cancelButton, animation);
        // Each command's trigger comes from the config variable whose name is also its key in the
        // command map, so a button tap and a spoken match reach the same TimeAction.
        TimeAction sendCommand = new SendCommand(this);
        sendCommand.trigger = owner.host.getCurrentConfig().variables.findByName("%COMMAND_SEND%");
        sendButton.setOnClickListener(new SendClickListener(this, 
                sendCommand));
        TimeAction cancelCommand = new EmailCancelCommand(this);
        cancelCommand.trigger = owner.host.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
        cancelButton.setOnClickListener(new EmailCancelClickListener(this, 
                cancelCommand));
        owner.changeContactCommand = new ChangeContactCommand(this);
        owner.changeContactCommand.trigger = owner.host.getCurrentConfig().variables.findByName("%COMMAND_CHANGE_CONTACT%");
        // changeSubjectCommand is a SendAction; validateInput runs it when contactField is empty.
        owner.changeSubjectCommand = new SendAction(this);
        owner.changeSubjectCommand.trigger = owner.host.getCurrentConfig().variables.findByName("%COMMAND_CHANGE_SUBJECT%");
        owner.commands = new ResultMap();
        owner.commands.put("%COMMAND_SEND%", 
                sendCommand);
        owner.commands.put("%COMMAND_CANCEL%", 
                cancelCommand);
        owner.commands.put("%COMMAND_CHANGE_CONTACT%", 
                owner.changeContactCommand);
        owner.commands.put("%COMMAND_CHANGE_SUBJECT%", 
                owner.changeSubjectCommand);
        Variable message = owner.request.fields.findByName("%TEXT%");
        if (message != null) {
          if (message.getValue(true) != null) {
            String text = message.getValue(true);
            // The punctuation rules are chosen by host.currentKey, then sentences are capitalised,
            // and the cursor is placed after the last character.
            TextRules textRules = (TextRules) owner.host.textRules.get(owner.host.currentKey);
            text = textRules.applyPunctuationRules(text);
            text = TextRules.capitalizeSentences(text);
            owner.subjectField.setText(text);
            owner.subjectField.setSelection(
                    owner.subjectField.getText().length());
          }
        }
        owner.host.ui.showScreen(animation);
        RetryHandler retryHandler = new RetryHandler(this, sendCommand);
        Lifecycle subjectLoader = new SubjectLoader(this, 
                retryHandler);
        Variable varName = owner.request.fields.findByName("%NAME%");
        // wait is true only for a non-null, non-empty %NAME% value; in that case the subject
        // loader runs as the follow-up of the field picker instead of right away.
        boolean wait = varName != null && varName.getValue(true) != null && !varName.getValue(true).equals("");
        if (wait) {
            owner.showFieldWithCallback(varName, subjectLoader);      
        }
        else {
          subjectLoader.start();
        }
    }

}
