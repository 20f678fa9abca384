/*
 * Handles the result of the local-only image chooser that ImagePickerAction starts when the
 * gallery intent cannot be launched. When an image is picked, it opens that image in a viewer;
 * otherwise it resumes the action's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import yourapp24.android.system.ActivityResultCallback;

final class GalleryFallbackHandler implements ActivityResultCallback {
	final ImagePickerAction owner;


	GalleryFallbackHandler(final ImagePickerAction owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		if (requestCode == 15733300) {

			this.owner.host.activityResults.removeListener(this);

			// A cancelled or empty result skips the viewer and goes straight to the callback, if
			// one is set; a picked image is viewed under the same request code, with
			// ViewResultHandler waiting for it.
			if ((resultCode == Activity.RESULT_OK) && (data != null)) {

				final Uri uri = data.getData();

				final Intent viewIntent = new Intent(
						Intent.ACTION_VIEW);

				viewIntent.setDataAndType(uri, "image/*");

				this.owner.host.activityResults.addListener(new ViewResultHandler(
						this));

				this.owner.host.activity.startActivityForResult(
						viewIntent, 15733300);
			}

			else if (this.owner.callback != null) {

				this.owner.callback.start();
			}
		}
	}
}
