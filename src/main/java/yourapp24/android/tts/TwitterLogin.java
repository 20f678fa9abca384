/*
 * Signs in to Twitter with OAuth and then posts and reads the home timeline through twitter4j.
 * authorize runs TwitterAuthTask on the UI thread; handleOAuthCallback later trades the verifier
 * in the callback URI for an access token using the static twitter and requestToken, and saves the
 * token, its secret and a logged-in flag to shared preferences. postTweet and fetchHomeTimeline
 * each build a new client from the consumer pair and that saved token.
 */
package yourapp24.android.tts;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

import yourapp24.resources.LayoutIds;
import yourapp24.resources.StringResources;
import yourapp24.resources.ViewIds;

public final class TwitterLogin
{
    /**
     * Static, so the last constructed instance decides which preferences every instance and
     * isLoggedIn use; isLoggedIn throws NullPointerException before any instance exists.
     */
    public static SharedPreferences prefs;
    public static String prefsName;
    public static Twitter twitter;
    /**
     * handleOAuthCallback exchanges the verifier against this token with the static twitter
     * client, so both must be set before the callback URI arrives.
     */
    public static RequestToken requestToken;
    public Activity activity;
    /**
     * The most recently shown login dialog; each showLoginDialog replaces it.
     */
    public Dialog dialog;
    public String consumerKey;
    public String consumerSecret;
    
    static {
        TwitterLogin.prefsName = "twitter_oauth";
    }
    
    public TwitterLogin(final Activity activity, final String consumerKey, final String consumerSecret) {
        this.activity = activity;
        TwitterLogin.prefs = this.activity.getApplicationContext().getSharedPreferences("twitterToken", 0);
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
    
    /**
     * updateStatus is a synchronous network call, so this blocks its caller; a TwitterException
     * goes to onFailure with its message, success to onComplete.
     */
    public final void postTweet(String s, final TwitterAuthCallback callback) {
        final ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
        configurationBuilder.setOAuthConsumerKey(this.consumerKey);
        configurationBuilder.setOAuthConsumerSecret(this.consumerSecret);
        // Reads the token pair saved by handleOAuthCallback; before a login both are empty.
        final String string = TwitterLogin.prefs.getString("oauth_token", "");
        final String string2 = TwitterLogin.prefs.getString("oauth_token_secret", "");
        final AccessToken accessToken = new AccessToken(string, string2);
        final Twitter instance = new TwitterFactory(configurationBuilder.build()).getInstance(accessToken);
        try {
            instance.updateStatus(s);
            if (callback != null) {
                callback.onComplete();
            }
        }
        catch (TwitterException ex) {
            if (callback != null) {
                callback.onFailure(ex.getMessage());
            }
        }
    }
    
    /**
     * Every Throwable is swallowed, so a null return stands for any failure.
     */
    public final ResponseList fetchHomeTimeline() {
        ResponseList homeTimeline = null;
        try {
            final ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
            configurationBuilder.setOAuthConsumerKey(this.consumerKey);
            configurationBuilder.setOAuthConsumerSecret(this.consumerSecret);
            final String string = TwitterLogin.prefs.getString("oauth_token", "");
            final String string2 = TwitterLogin.prefs.getString("oauth_token_secret", "");
            final AccessToken accessToken = new AccessToken(string, string2);
            homeTimeline = new TwitterFactory(configurationBuilder.build()).getInstance(accessToken).getHomeTimeline();
        }
        catch (Throwable t) {
        }
        return homeTimeline;
    }
    
    public final void authorize(final TwitterAuthCallback callback) {
        this.activity.runOnUiThread(new TwitterAuthTask(this, callback));
    }
    
    /**
     * Acts only on a non-null URI with the expected callback prefix, and only when not yet logged
     * in, so a repeated callback is ignored.
     */
    public final void handleOAuthCallback(final Uri uri, final TwitterAuthCallback callback) {
        if (uri != null && uri.toString().startsWith("oauth://t4jsample")) {
            final String queryParameter = uri.getQueryParameter("oauth_verifier");
            try {
                if (!isLoggedIn()) {
                    // Any Throwable here, from the exchange or from saving, shows a failure toast
                    // with its message and calls onFailure(null).
                    final AccessToken accessToken = TwitterLogin.twitter.getOAuthAccessToken(TwitterLogin.requestToken, queryParameter);
                    final SharedPreferences.Editor edit = TwitterLogin.prefs.edit();
                    edit.putString("oauth_token", accessToken.getToken());
                    edit.putString("oauth_token_secret", accessToken.getTokenSecret());
                    edit.putBoolean("isTwitterLogedIn", true);
                    // commit writes synchronously, so isLoggedIn already returns true when
                    // onComplete runs.
                    edit.commit();
                    Toast.makeText(this.activity, this.activity.getResources().getString(StringResources.loginSuccess), Toast.LENGTH_LONG).show();
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
            catch (Throwable t) {
                Toast.makeText(this.activity, (String.valueOf(this.activity.getResources().getString(StringResources.loginFailed)) + ": " + t.getMessage()), Toast.LENGTH_LONG).show();
                if (callback != null) {
                    callback.onFailure(null);
                }
            }
        }
    }
    
    /**
     * Builds a new cancelable dialog each call, loads url in its WebView and hands the callback to
     * the TwitterWebViewClient set on it.
     */
    public final void showLoginDialog(final String url, final TwitterAuthCallback callback) {
        (this.dialog = new Dialog(this.activity)).setContentView(LayoutIds.twitterLoginDialog);
        this.dialog.setTitle((CharSequence)this.activity.getResources().getString(StringResources.loginDialogTitle));
        this.dialog.setCancelable(true);
        final WebView webView = (WebView)this.dialog.findViewById(ViewIds.loginWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Cache mode 2 is LOAD_NO_CACHE, so the login page is never served from cache.
        webView.getSettings().setCacheMode(2);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new TwitterWebViewClient(this, callback));
        webView.loadUrl(url);
        this.dialog.show();
    }
    
    /**
     * Reads only the stored flag; it does not check that the saved token is still accepted.
     */
    public static boolean isLoggedIn() {
        return TwitterLogin.prefs.getBoolean("isTwitterLogedIn", false);
    }
}
