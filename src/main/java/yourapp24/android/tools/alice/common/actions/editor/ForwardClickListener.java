/*
 * Moves the web view one page forward in its history on click; WebPageOpener binds it to the
 * forward button.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.view.View;

import yourapp24.android.views.CustomWebView;

final class ForwardClickListener implements View.OnClickListener
{
	final WebPageOpener owner;
	private final CustomWebView webView;
	
	ForwardClickListener(final WebPageOpener data, final CustomWebView data2)
	{
		this.owner = data;
		this.webView = data2;
	}

	@Override
	public final void onClick(final View v)
	{
		this.webView.goForward();
	}
}
