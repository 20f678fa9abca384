/*
 * Runnable that ImageDownloader posts to the UI thread to put a downloaded bitmap into an
 * ImageView; a null bitmap leaves the view unchanged.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageApplier implements Runnable
{
	final ImageDownloader owner;
	private final Bitmap bitmap;
	private final ImageView imageView;
	
	ImageApplier(ImageDownloader owner, Bitmap bitmap, ImageView imageView)
	{
		this.owner = owner;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}
	
	@Override
	public final void run()
	{
		if (bitmap != null) imageView.setImageBitmap(bitmap);
	}
}
