package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;

/**
 * Reads the current input back through the read-back string. Progress is set inactive first and
 * hidden when the message ends.
 */
final class ReadCommand extends TimeAction
{
    final ComposerSetup owner;
    
    ReadCommand(final ComposerSetup owner) {
        this.owner = owner;
    }
    
    @Override
    public void execute(final MatchResult matchResult) {
        this.owner.owner.host.progress.setActive(false);
        final String string = this.owner.owner.inputField.getText().toString();
        this.owner.owner.showMessage(String.format(this.owner.owner.host.strings.getString(StringIds.twitter_read_back), string), null, new ReadCallback(this));
    }
}
