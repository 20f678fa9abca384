package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;

/**
 * Reads the current input back through the read-back string. The composer's voice commands pause
 * first and resume when the message ends.
 */
final class TweetReadCommand extends TimeAction
{
    final ComposerSetup owner;
    
    TweetReadCommand(final ComposerSetup owner) {
        this.owner = owner;
    }
    
    @Override
    public void execute(final MatchResult matchResult) {
        this.owner.owner.host.sessionHolder.scheduleUpdate(false);
        final String string = this.owner.owner.inputField.getText().toString();
        this.owner.owner.showMessage(String.format(this.owner.owner.host.resources.randomResourceString(StringIds.twitter_read_back), string), null, new TweetReadCallback(this));
    }
}
