package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tts.TwitterAuthCallback;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.core.dialog.service.Callback;

final class SendResultCallback implements TwitterAuthCallback
{
    final SendCommand owner;
    private final Callback callback;
    
    SendResultCallback(final SendCommand owner, final Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    /**
     * The flag is set before onDone because the state runnable reads it.
     */
    private void finishSend(final boolean sent) {
        this.owner.owner.owner.sent = sent;
        this.callback.onDone();
    }
    
    @Override
    public void onComplete() {
        this.owner.owner.owner.statusText = this.owner.owner.owner.host.strings.getString(StringIds.twitter_post_sent);
        this.owner.owner.owner.pendingText = null;
        this.finishSend(true);
    }
    
    @Override
    public void onFailure(final String s) {
        this.owner.owner.owner.statusText = this.owner.owner.owner.host.strings.getString(StringIds.twitter_post_failed);
        this.owner.owner.owner.pendingText = null;
        // The error string is shown in addition to the failure status.
        this.owner.owner.owner.host.ui.showError(s);
        this.finishSend(false);
    }
}
