/*
 * Applies a loaded product image as an ImageView background, so it must run on the UI thread.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

final class IconSetter implements Runnable {

	final ProductIconLoader loader;

	private final ImageView imageView;

	private final Drawable drawable;

	IconSetter(final ProductIconLoader loaderParam, final ImageView imageViewParam, final Drawable drawableParam) {
		loader = loaderParam;
		imageView = imageViewParam;
		drawable = drawableParam;
	}

	@Override
	public final void run() {

		// setBackground exists only from API level 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT < 16) {
			imageView.setBackgroundDrawable(drawable);
		} else {
			imageView.setBackground(drawable);
		}
	}
}
