/*
 * Loads one product image and hands it to IconSetter. The item and the target ImageView are fixed
 * at construction, so the image goes to the view this loader was created for.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import yourapp24.android.system.image.ImageLoader;
import yourapp24.search.AmazonItem;

/**
 * Runs on a plain thread, loads the item's image and posts it to the UI thread.
 */
final class ProductIconLoader implements Runnable {

	final ListPopulator populator;

	private final AmazonItem item;

	private final ImageView imageView;

	ProductIconLoader(final ListPopulator populatorParam, final AmazonItem itemParam, final ImageView imageViewParam) {
		populator = populatorParam;
		item = itemParam;
		imageView = imageViewParam;
	}

	@Override
	public final void run() {

		try {

			// loadDrawable takes the activity as its context and the item's imageUrl. The loading
			// happens here, off the UI thread.
			Drawable d = ImageLoader.loadDrawable(populator.parent.host.activity, item.imageUrl);
			
			// A null drawable leaves the view as it is, and any error is swallowed so the row
			// stays without an image.
			if(d != null) {
				// The view may only be changed on the UI thread, so IconSetter gets the view and
				// the drawable together and applies them there.
				populator.parent.host.activity.runOnUiThread(new IconSetter(this, imageView, d));
			}
			
		} catch (Throwable error) { }
	}
}
