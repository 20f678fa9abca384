/*
 * Fetches one feed image on its own thread and passes the result to the UI thread.
 * SetBitmapRunnable shows the bitmap, while any Throwable during fetching makes
 * HideFetchedImageRunnable hide the view.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.graphics.Bitmap;
import android.widget.ImageView;

import yourapp24.android.system.image.ImageLoader;

final class ImageFetcher implements Runnable
{
	final FeedLoader owner;
	private final String url;
	private final ImageView imageView;
	
	ImageFetcher(final FeedLoader data, final String data2, final ImageView data3)
	{
		this.owner = data;
		this.url = data2;
		this.imageView = data3;
	}

	@Override
	public final void run()
	{
		try
		{
			final Bitmap image = ImageLoader.fetchBitmap(this.url);
			// View changes must happen on the UI thread, so the bitmap is handed over through the
			// activity.
			this.owner.controller.host.activity.runOnUiThread(new SetBitmapRunnable(this, image, this.imageView));
		}
		catch(Throwable e)
		{
			this.owner.controller.host.activity.runOnUiThread(new HideFetchedImageRunnable(this, this.imageView));
		}
	}
}
