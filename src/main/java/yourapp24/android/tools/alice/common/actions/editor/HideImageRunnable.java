/*
 * Hides a feed row's image view; FeedLoader posts it when a description has an img tag but no
 * usable source.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.view.View;
import android.widget.ImageView;

final class HideImageRunnable implements Runnable
{
	final FeedLoader owner;
	private final ImageView imageView;
	
	HideImageRunnable(final FeedLoader data, final ImageView data2)
	{
		this.owner = data;
		this.imageView = data2;
	}

	@Override
	public final void run()
	{
		this.imageView.setVisibility(View.GONE);
	}
}
