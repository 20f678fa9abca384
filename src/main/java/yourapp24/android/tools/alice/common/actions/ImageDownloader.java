/*
 * Runs on the background thread that NutritionLookup starts: fetches the item's image from its
 * link, then posts an ImageApplier to the activity's UI thread, where the view is set. Any failure
 * is only printed.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.widget.ImageView;

import yourapp24.android.system.image.ImageLoader;
import yourapp24.base.nutrition.NutritionItem;

final class ImageDownloader implements Runnable
{
	final NutritionLookup owner;
	private final NutritionItem item;
	private final ImageView imageView;
	
	ImageDownloader(NutritionLookup owner, NutritionItem item, ImageView imageView)
	{
		this.owner = owner;
		this.item = item;
		this.imageView = imageView;
	}
	
	@Override
	public final void run()
	{
		try
		{
			Bitmap bitmap = ImageLoader.fetchBitmap(item.imageLink);
			
			owner.host.activity.runOnUiThread(new ImageApplier(this, bitmap, imageView));
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}
}
