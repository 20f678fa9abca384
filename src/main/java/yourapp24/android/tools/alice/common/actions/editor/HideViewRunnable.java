/*
 * Hides a feed row's date text; FeedLoader posts it when the publication date formats to null or
 * empty.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.view.View;
import android.widget.TextView;

final class HideViewRunnable implements Runnable
{
	final FeedLoader owner;
	private final TextView textView;
	
	HideViewRunnable(final FeedLoader data, final TextView data2)
	{
		this.owner = data;
		this.textView = data2;
	}

	@Override
	public final void run()
	{
		this.textView.setVisibility(View.GONE);
	}
}
