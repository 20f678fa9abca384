package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tts.TwitterAuthCallback;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aivc.api.Lifecycle;

final class TweetSendResultCallback implements TwitterAuthCallback
{
    final TweetSendCommand owner;
    private final Lifecycle callback;
    
    TweetSendResultCallback(final TweetSendCommand owner, final Lifecycle callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    /**
     * The flag is set before start because the state runnable reads it.
     */
    private void finishSend(final boolean sent) {
        this.owner.owner.owner.sent = sent;
        this.callback.start();
    }
    
    @Override
    public void onComplete() {
        this.owner.owner.owner.statusText = this.owner.owner.owner.host.resources.randomResourceString(StringIds.twitter_post_sent);
        this.owner.owner.owner.pendingText = null;
        this.finishSend(true);
    }
    
    @Override
    public void onFailure(final String s) {
        this.owner.owner.owner.statusText = this.owner.owner.owner.host.resources.randomResourceString(StringIds.twitter_post_failed);
        this.owner.owner.owner.pendingText = null;
        // The error string is shown in addition to the failure status.
        this.owner.owner.owner.host.ui.showMessage(s);
        this.finishSend(false);
    }
}
