/*
 * Sets a fetched thumbnail on its ImageView on the UI thread; when the fetch returned null, the
 * image view is hidden rather than left empty.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ThumbnailSetter implements Runnable {

	final ThumbnailLoader loader;

	private final Bitmap bitmap;

	private final ImageView target;

	ThumbnailSetter(final ThumbnailLoader loaderParam, final Bitmap bitmapParam, final ImageView targetParam) {
		loader = loaderParam;
		bitmap = bitmapParam;
		target = targetParam;
	}

	@Override
	public final void run() {
		if(bitmap != null) {
			target.setImageBitmap(bitmap);
		} else {
			target.setVisibility(View.GONE);
		}
	}
}
