package yourapp24.android.tools.alice.common.actions.editor;

import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import yourapp24.aivc.api.Lifecycle;

/**
 * Supplies the credentials to the HTTP auth requests of the opened page's host and notifies the
 * optional lifecycle callback after each page load.
 */
final class AuthWebViewClient extends WebViewClient
{
	final WebPageOpener owner;
	private final String user;
	private final String password;
	private final Lifecycle callback;
	
	AuthWebViewClient(final WebPageOpener data, final String data2, final String data3, final Lifecycle data4)
	{
		this.owner = data;
		this.user = data2;
		this.password = data3;
		this.callback = data4;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url)
	{
		// Runs after every finished page, including reloads and back or forward steps, so start
		// can be called more than once.
		if(this.callback != null)
		{
			this.callback.start();
		}
	}
	
	@Override
	public final void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm)
	{
		// The credentials go only to the host of the opened page; another host gets the default answer.
		if(host.equalsIgnoreCase(Uri.parse(this.owner.url).getHost()))
		{
			handler.proceed(this.user, this.password);
		}
		else
		{
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}
}
