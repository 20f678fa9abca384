package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

/**
 * Cancels posting by setting the cancelled status, clearing pending text and marking it unsent.
 * The shared state callback then locks the composer as a send would.
 */
final class TweetCancelCommand extends TimeAction
{
    final ComposerSetup owner;
    private final Lifecycle callback;
    
    TweetCancelCommand(final ComposerSetup owner, final Lifecycle callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void execute(final MatchResult matchResult) {
        this.owner.owner.statusText = this.owner.owner.host.resources.randomResourceString(StringIds.twitter_post_cancelled);
        this.owner.owner.pendingText = null;
        this.owner.owner.sent = false;
        this.callback.start();
    }
}
