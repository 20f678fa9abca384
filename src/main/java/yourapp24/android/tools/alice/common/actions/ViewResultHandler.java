/*
 * Waits for the image viewer that GalleryFallbackHandler opened with request code 15733300 to
 * return, unregisters itself so it fires once, then resumes the image picker action's callback if
 * one is set.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

final class ViewResultHandler implements ActivityResultCallback {
	final GalleryFallbackHandler owner;


	ViewResultHandler(final GalleryFallbackHandler owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		if (requestCode == 15733300) {

			this.owner.owner.host.activityResults.removeListener(this);

			if (this.owner.owner.callback != null) {

				this.owner.owner.callback.start();
			}
		}
	}
}
