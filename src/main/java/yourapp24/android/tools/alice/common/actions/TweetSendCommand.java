package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

/**
 * Posts the current input; TweetSendResultCallback records the outcome and then runs the state
 * callback.
 */
final class TweetSendCommand extends TimeAction
{
    final ComposerSetup owner;
    private final Lifecycle callback;
    
    TweetSendCommand(final ComposerSetup owner, final Lifecycle callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void execute(final MatchResult matchResult) {
        // The text is read at execute time, so edits made up to the send are included.
        this.owner.owner.host.twitter.postTweet(this.owner.owner.inputField.getText().toString(), new TweetSendResultCallback(this, this.callback));
    }
}
