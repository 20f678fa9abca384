/*
 * Sets a fetched bitmap on a feed image view on the UI thread; a null bitmap leaves the view as it
 * was.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetBitmapRunnable implements Runnable
{
	final ImageFetcher owner;
	private final Bitmap bitmap;
	private final ImageView imageView;
	
	SetBitmapRunnable(final ImageFetcher data, final Bitmap data2, final ImageView data3)
	{
		this.owner = data;
		this.bitmap = data2;
		this.imageView = data3;
	}

	@Override
	public final void run()
	{
		if(this.bitmap != null)
		{
			this.imageView.setImageBitmap(this.bitmap);
		}
	}
}
