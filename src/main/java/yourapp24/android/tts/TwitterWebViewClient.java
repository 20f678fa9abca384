/*
 * Watches the login page's navigation for the OAuth callback URL. On a match it closes the dialog
 * and passes the URI to a fresh TwitterLogin's handleOAuthCallback.
 */
package yourapp24.android.tts;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TwitterWebViewClient extends WebViewClient 
{
	final TwitterLogin helper;
	private final TwitterAuthCallback callback;
	
	TwitterWebViewClient(TwitterLogin helper, TwitterAuthCallback callback)
	{
		super();
		this.helper = helper;
		this.callback = callback;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url)
	{
		
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url != null && url.toString().startsWith("oauth://t4jsample"))
        {
            if (helper.dialog  != null) {
                helper.dialog.dismiss();
            }
            Uri uri = Uri.parse(url);
                       
            TwitterLogin tw = new TwitterLogin(helper.activity, helper.consumerKey, helper.consumerSecret);           
            tw.handleOAuthCallback(uri, callback);          
        }        
        
        // Runs for every URL, the callback included. Returning true below tells the WebView that
        // loading is left to this call.
        view.loadUrl(url);
        
        return true;
    }	
}
