/*
 * Twitter action that either posts a tweet or lists recent tweets. handle reads the %TYPE% field,
 * makes sure the user is logged in, and lets PostComposerCallback open the composer or fetch the
 * timeline. The package's helper classes share its fields: ComposerSetup fills inputField,
 * countView and composerView, TweetListRunnable fills the layouts and tweetCount, and the send
 * flow reads sent, statusText and pendingText.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tts.TwitterAuthCallback;
import yourapp24.android.tts.TwitterLogin;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class PostComposer extends BaseAction
{
    boolean sent;
    String statusText;
    String pendingText;
    int tweetCount;
    ViewAnimation composerView;
    public LinearLayout composerLayout;
    public LinearLayout listLayout;
    EditText inputField;
    TextView countView;
    int maxLength;
    
    public PostComposer() {
        // The input is capped at 140 characters; updateCharCount enforces the cap and shows it as
        // the denominator.
        this.maxLength = 140;
    }
    
    @Override
    public boolean isLocal() {
        return false;
    }
    
    @Override
    public boolean handle(final AbstractService abstractService, final MatchResult matchResult, final boolean b, final Lifecycle callback) {
        super.handle(abstractService, matchResult, b, callback);
        final String joinValues = CommandXmlLoader.joinValues(matchResult.fields.findByName("%TYPE%"));
        final TwitterAuthCallback eventCallback = new PostComposerCallback(this, joinValues);
        // If the user is not logged in, authorization starts with the callback, which continues
        // later, and a login prompt is spoken in the meantime. Otherwise onComplete runs at once
        // on this thread.
        if (!TwitterLogin.isLoggedIn()) {
            this.host.twitter.authorize(eventCallback);
            this.showMessage(String.format(this.host.resources.randomResourceString(StringIds.twitter_login)), null, null);
        }
        else {
            eventCallback.onComplete();
        }
        return true;
    }
    
    public void showComposer() {
        this.inflateLayout(LayoutIds.tweet_composer, null, new ComposerSetup(this));
    }
    
    // Cuts the input to the maximum length and shows the character count.
    public void updateCharCount() {
        // Both views stay null until ComposerSetup has run, so earlier calls do nothing. After
        // each cut the loop reads the length again. The setText also fires CharCountWatcher, which
        // re-enters this method. Example: 150 characters are cut to 140, and the counter shows
        // "140/140".
        if (this.inputField != null && this.countView != null) {
            int length;
            for (length = this.inputField.length(); length > this.maxLength; length = this.inputField.length()) {
                this.inputField.setText(this.inputField.getText().toString().substring(0, this.maxLength));
            }
            this.countView.setText(String.valueOf(length) + "/" + this.maxLength);
        }
    }
}
