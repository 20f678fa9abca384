/*
 * Builds the list screen for the fetched home-timeline tweets; PostComposerCallback runs it on the
 * UI thread. Each tweet gets an inflated item with its user name, formatted date and text,
 * followed by a page layout from Pager. A final pager button is appended, the pager receives the
 * filled container, and its visibility is updated once. The screen is shown with the host's
 * in-animation, and a tweets-shown message is spoken with the composer's callback. Errors are
 * reported against the request.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import twitter4j.ResponseList;
import twitter4j.Status;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.input.Pager;

final class TweetListRunnable implements Runnable
{
    final PostComposer owner;
    private final ResponseList tweets;
    
    TweetListRunnable(final PostComposer owner, final ResponseList tweets) {
        this.owner = owner;
        this.tweets = tweets;
    }
    
    @Override
    public void run() {
        try {
            // tweetCount is stored on PostComposer and sizes the Pager; the loop below runs once
            // per tweet.
            this.owner.tweetCount = this.tweets.size();
            final Pager pager = new Pager(this.owner.host.activity, this.owner.tweetCount);
            // PostComposer's composerLayout and listLayout are replaced by this new screen.
            this.owner.composerLayout = (LinearLayout)this.owner.host.activity.getLayoutInflater().inflate(LayoutIds.tweet_list, null);
            this.owner.listLayout = (LinearLayout)this.owner.composerLayout.findViewById(ViewIds.tweet_list_container);
            for (int i = 0; i < this.owner.tweetCount; i++) {
                final LinearLayout linearLayout = (LinearLayout)this.owner.host.activity.getLayoutInflater().inflate(LayoutIds.tweet_item, null);
                final String text = ((Status)this.tweets.get(i)).getText();
                final String name = ((Status)this.tweets.get(i)).getUser().getName();
                final Date createdAt = ((Status)this.tweets.get(i)).getCreatedAt();
                ((TextView)linearLayout.findViewById(ViewIds.tweet_user)).setText(name);
                // Styles 0 and 3 are DateFormat.FULL for the date and DateFormat.SHORT for the
                // time, in a Locale built from currentKey. For example, "de" formats German date
                // and time.
                final DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(0, 3, new Locale(this.owner.host.currentKey));
                ((TextView)linearLayout.findViewById(ViewIds.tweet_date)).setText(dateTimeInstance.format(createdAt));
                ((TextView)linearLayout.findViewById(ViewIds.tweet_text)).setText(text);
                this.owner.listLayout.addView(linearLayout);
                // The container alternates item, page layout, item, page layout and so on, and
                // ends with the button added below.
                this.owner.listLayout.addView(pager.createPageLayout());
            }
            this.owner.listLayout.addView(pager.createButton());
            // The layout is handed over only after all children are added, so updatePageVisibility
            // sees the complete container.
            pager.layout = this.owner.listLayout;
            pager.updatePageVisibility();
            final ViewAnimation viewAnimation = new ViewAnimation(this.owner.composerLayout, this.owner.host.inAnimation);
            this.owner.host.ui.showScreen(viewAnimation);
            final String s = String.format(this.owner.host.resources.randomResourceString(StringIds.twitter_tweets_shown));
            this.owner.showMessage(s, null, this.owner.callback);
            return;
        }
        catch (Throwable t) {
            this.owner.host.reportError(t, this.owner.request);
        }
    }
}
