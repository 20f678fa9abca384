/*
 * Opens a feed item's link with an ACTION_VIEW intent when its row is clicked; a null or empty
 * link makes the click do nothing.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkListener implements View.OnClickListener
{
	final FeedLoader owner;
	private final String link;
	
	OpenLinkListener(final FeedLoader data, final String data2)
	{
		this.owner = data;
		this.link = data2;
	}

	@Override
	public final void onClick(final View v)
	{
		if(this.link != null && this.link.equals("") == false)
		{
			owner.controller.host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.link)));
		}
	}
}
