/*
 * Carries a bitmap loaded by a PosterLoadTask to a list row's ImageView. The bitmap and the view
 * are fixed at construction, so the setter fills the view it was made for even if it runs later.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runs on the UI thread. A null bitmap leaves the view unchanged.
 */
final class ListPosterSetter implements Runnable {
	final PosterLoadTask task;
	private final Bitmap bitmap;
	private final ImageView imageView;

	ListPosterSetter(PosterLoadTask loadTask, Bitmap loadedBitmap, ImageView view) {
		super();
		task = loadTask;
		bitmap = loadedBitmap;
		imageView = view;
	}

	@Override
	public final void run() {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
