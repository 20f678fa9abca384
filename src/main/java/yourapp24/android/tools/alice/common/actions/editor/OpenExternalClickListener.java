/*
 * Opens the web view's current address with an ACTION_VIEW intent so another app handles it. A
 * null or empty URL makes the click do nothing.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import yourapp24.android.tools.alice.common.actions.BaseAction;
import yourapp24.android.views.CustomWebView;

final class OpenExternalClickListener implements View.OnClickListener
{
	final WebPageOpener owner;
	private final CustomWebView webView;
	private final BaseAction controller;
	
	OpenExternalClickListener(final WebPageOpener data, final CustomWebView data2, final BaseAction data3)
	{
		this.owner = data;
		this.webView = data2;
		this.controller = data3;
	}

	@Override
	public final void onClick(final View v)
	{
		// This is the page shown now, which after navigation can differ from the address first
		// loaded.
		final String url = this.webView.getUrl();
							
		if(url != null && url.equals("") == false)
		{
			controller.host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
