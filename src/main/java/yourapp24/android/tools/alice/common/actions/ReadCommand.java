/*
 * Reads the current field text back. It stops speech input, formats the text into a random
 * readBackText phrase and speaks it, with ReadCallback handling the end.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;

import yourapp24.android.tools.alice.common.PhraseIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;

final class ReadCommand extends TimeAction {
    final DialogInitializer owner;
    private final EditText text;

    ReadCommand(DialogInitializer owner, EditText editText) {
        this.owner = owner;
        this.text = editText;
    }

    @Override
    public final void execute(MatchResult result) {
        this.owner.owner.host.getSpeechInput().stop(false);
        String content = this.text.getText().toString();
        // The phrase acts as a format string: for example, "You wrote: %s" with the content "hi"
        // gives "You wrote: hi".
        String message = String.format(this.owner.owner.host.resources.randomResourceString(PhraseIds.readBackText), content);
        this.owner.owner.showMessage(message, null, new ReadCallback(this));
    }
}
