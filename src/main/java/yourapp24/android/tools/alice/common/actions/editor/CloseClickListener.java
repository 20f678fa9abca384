package yourapp24.android.tools.alice.common.actions.editor;

import android.view.View;

import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.actions.BaseAction;
import yourapp24.android.views.CustomWebView;

/**
 * Close button of the web panel; stops loading and hides the panel again.
 */
final class CloseClickListener implements View.OnClickListener
{
	final WebPageOpener owner;
	private final CustomWebView webView;
	private final BaseAction controller;
	
	CloseClickListener(final WebPageOpener data, final CustomWebView data2, final BaseAction data3)
	{
		this.owner = data;
		this.webView = data2;
		this.controller = data3;
	}

	@Override
	public final void onClick(final View v)
	{
		this.webView.stopLoading();
		final View layout = this.controller.host.activity.findViewById(ViewIds.webPanel);
		// The slide-in holds its end position through fillAfter, so it is cleared first.
		layout.clearAnimation();
		layout.setVisibility(View.GONE);
	}
}
