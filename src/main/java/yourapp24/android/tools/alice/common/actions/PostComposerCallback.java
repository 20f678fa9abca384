/*
 * Continues PostComposer after the Twitter login. The %TYPE% value chooses the branch: "post"
 * opens the composer, "last_tweets" fetches the home timeline, and any other value, or null, does
 * nothing. A login failure shows a short toast with the error text.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Toast;

import twitter4j.ResponseList;
import yourapp24.android.tts.TwitterAuthCallback;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;

final class PostComposerCallback implements TwitterAuthCallback
{
    final PostComposer owner;
    private final String type;
    
    PostComposerCallback(final PostComposer owner, final String type) {
        this.owner = owner;
        this.type = type;
    }
    
    @Override
    public void onComplete() {
        if (this.type != null && this.type.equals("post")) {
            this.owner.showComposer();
        }
        else if (this.type != null && this.type.equals("last_tweets")) {
            final PostComposer composer = this.owner;
            final ResponseList fetchHomeTimeline = composer.host.twitter.fetchHomeTimeline();
            // There are three outcomes. A non-empty list is built by TweetListRunnable on the UI
            // thread. An empty list gives the no-tweets message, and null gives the load-failed
            // message. Both messages pass the composer's callback so the conversation goes on.
            if (fetchHomeTimeline != null && fetchHomeTimeline.size() > 0) {
                final TweetListRunnable tweetListRunnable = new TweetListRunnable(composer, fetchHomeTimeline);
                composer.host.activity.runOnUiThread(tweetListRunnable);
            }
            else if (fetchHomeTimeline != null && fetchHomeTimeline.size() == 0) {
                final String message = String.format(composer.host.resources.randomResourceString(StringIds.twitter_no_tweets));
                composer.showMessage(message, message, composer.callback);
            }
            else {
                final String message = String.format(composer.host.resources.randomResourceString(StringIds.twitter_load_failed));
                composer.showMessage(message, message, composer.callback);
            }
        }
    }
    
    @Override
    public void onFailure(final String s) {
        Toast.makeText(this.owner.host.activity, this.owner.host.activity.getString(StringIds2.error) + ": " + s, Toast.LENGTH_SHORT).show();
    }
}
