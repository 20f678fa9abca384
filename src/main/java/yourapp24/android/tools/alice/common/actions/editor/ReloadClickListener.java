/*
 * Reloads the page currently shown in the web view on click; WebPageOpener binds it to the reload
 * button.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.view.View;

import yourapp24.android.views.CustomWebView;

final class ReloadClickListener implements View.OnClickListener
{
	final WebPageOpener owner;
	private final CustomWebView webView;
	
	ReloadClickListener(final WebPageOpener data, final CustomWebView data2)
	{
		this.owner = data;
		this.webView = data2;
	}

	@Override
	public final void onClick(final View v)
	{
		this.webView.reload();
	}
}
