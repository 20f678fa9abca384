/*
 * Starts the twitter4j OAuth login when no session exists. It builds a Twitter client from the
 * helper's consumer key and secret, then stores the client and a new request token in
 * TwitterLogin's static fields. It then passes the authentication URL and the callback to
 * showLoginDialog. The callback URL registered here is the prefix TwitterWebViewClient watches
 * for. A TwitterException shows a toast and reports onFailure with a null message. An existing
 * session only shows a toast and calls no callback.
 */
package yourapp24.android.tts;

import android.net.Uri;
import android.widget.Toast;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

import yourapp24.resources.StringResources;

final class TwitterAuthTask implements Runnable 
{
	final TwitterLogin helper;
	private final TwitterAuthCallback callback;
	
	TwitterAuthTask(TwitterLogin helper, TwitterAuthCallback callback)
	{
		this.helper = helper;
		this.callback = callback;
	}
	
	@Override
	public final void run()
	{
		if (!TwitterLogin.isLoggedIn()) {
            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey(helper.consumerKey);
            builder.setOAuthConsumerSecret(helper.consumerSecret);
           
            Configuration configuration = builder.build();
           
            TwitterFactory factory = new TwitterFactory(configuration);
            // These are static, so the client and request token outlive this task and the helper
            // instance.
            TwitterLogin.twitter = factory.getInstance();
           
            try 
            {
                TwitterLogin.requestToken = TwitterLogin.twitter.getOAuthRequestToken("oauth://t4jsample");                
                String authUrl = Uri.parse(TwitterLogin.requestToken.getAuthenticationURL()).toString();
                
				helper.showLoginDialog(authUrl, callback);
               
            } 
            catch (TwitterException e) 
            {
                Toast.makeText(helper.activity, e.getMessage(), Toast.LENGTH_LONG).show();
                if (callback != null)
    				callback.onFailure(null);
            }
        } else {
			Toast.makeText(helper.activity, helper.activity.getResources().getString(StringResources.alreadyLoggedIn), Toast.LENGTH_LONG).show();
		}
	}
}
