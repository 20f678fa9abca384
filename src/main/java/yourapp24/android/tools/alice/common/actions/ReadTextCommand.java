/*
 * Send command that posts the field's current text through host.facebook.postFeed, passing three
 * empty strings for the remaining arguments. The outcome goes to a LoginResultListener that
 * carries the shared lifecycle.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

final class ReadTextCommand extends TimeAction {
    final DialogInitializer owner;
    private final EditText text;
    private final Lifecycle callback;

    ReadTextCommand(DialogInitializer owner, EditText editText, Lifecycle callback) {
        this.owner = owner;
        this.text = editText;
        this.callback = callback;
    }

    @Override
    public final void execute(MatchResult result) {
        this.owner.owner.host.facebook.postFeed(this.text.getText().toString(), "", "", "", new LoginResultListener(this, this.callback));
    }
}
