/*
 * Hides a feed row's image view; ImageFetcher posts it to the UI thread when fetching the bitmap
 * throws.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.view.View;
import android.widget.ImageView;

final class HideFetchedImageRunnable implements Runnable
{
	final ImageFetcher owner;
	private final ImageView imageView;
	
	HideFetchedImageRunnable(final ImageFetcher data, final ImageView data2)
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
