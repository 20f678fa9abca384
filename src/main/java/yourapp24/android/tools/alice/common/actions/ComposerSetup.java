package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TextRules;
import yourapp24.aivc.api.TimeAction;

/**
 * Wires up the inflated composer: fields, prefilled text, buttons and voice commands.
 */
final class ComposerSetup implements ViewCallback
{
    final PostComposer owner;
    
    ComposerSetup(final PostComposer owner) {
        this.owner = owner;
    }
    
    @Override
    public void onViewReady(final View view) {
        this.owner.composerView = new ViewAnimation(view, this.owner.host.inAnimation);
        this.owner.inputField = (EditText)view.findViewById(ViewIds.tweet_input);
        final Button button = (Button)view.findViewById(ViewIds.send_button);
        final Button button2 = (Button)view.findViewById(ViewIds.cancel_button);
        final ImageButton imageButton = (ImageButton)view.findViewById(ViewIds.voice_button);
        this.owner.countView = (TextView)view.findViewById(ViewIds.char_count);
        // %TEXT% is prefilled through the current language's punctuation rules and sentence
        // capitalization, with the cursor placed at the end.
        final Variable var = this.owner.request.fields.findByName("%TEXT%");
        if (var != null && var.getValue(true) != null) {
            final String string = var.getValue(true);
            // rulesByLanguage needs an entry for the current key.
            this.owner.inputField.setText(TextRules.capitalizeSentences(((TextRules)this.owner.host.textRules.get(this.owner.host.currentKey)).applyPunctuationRules(string)));
            this.owner.inputField.setSelection(this.owner.inputField.getText().length());
            // The count is updated explicitly because the watcher is attached only below.
            this.owner.updateCharCount();
        }
        this.owner.inputField.addTextChangedListener(new CharCountWatcher(this));
        // Send and cancel share one state callback, which locks the composer when either finishes.
        final SendStateCallback sendStateCallback = new SendStateCallback(this, button, button2);
        final TimeAction trigger = new TweetSendCommand(this, sendStateCallback);
        // Each trigger is the phrase variable from the current config, so the command can be
        // spoken as well as clicked.
        trigger.trigger = this.owner.host.getCurrentConfig().variables.findByName("%COMMAND_SEND%");
        button.setOnClickListener(new TweetSendClickListener(this, trigger));
        final TimeAction trigger2 = new CancelCommand(this, sendStateCallback);
        trigger2.trigger = this.owner.host.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
        button2.setOnClickListener(new CancelClickListener(this, trigger2));
        final TimeAction trigger3 = new ReadCommand(this);
        trigger3.trigger = this.owner.host.getCurrentConfig().variables.findByName("%COMMAND_READ%");
        final ResultMap variables = new ResultMap();
        variables.put("%COMMAND_SEND%", trigger);
        variables.put("%COMMAND_CANCEL%", trigger2);
        variables.put("%COMMAND_READ%", trigger3);
        EditorUtils.setupEditCommands(this.owner.host, this.owner.inputField, variables, imageButton);
        // In silent mode the composer is not shown and the prefilled text is sent immediately.
        if (!this.owner.silent) {
            this.owner.host.ui.showScreen(this.owner.composerView);
        }
        else {
            trigger.execute(null);
        }
    }
}
