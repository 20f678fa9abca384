/*
 * Opens the device's image gallery and then announces it with a random galleryOpened phrase. It
 * first starts a gallery intent with PickerResultHandler listening. If that throws, it registers
 * GalleryFallbackHandler and starts a local-only image chooser instead. Both paths use request
 * code 15733300, which every handler in this chain checks before acting and then unregisters
 * itself.
 */
package yourapp24.android.tools.alice.common.actions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class ImagePickerAction extends BaseAction {

	public ImagePickerAction() {
		super();
	}

	@Override
	public final boolean isLocal() {

		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public final boolean handle(final AbstractService session,
			final MatchResult result, final boolean local, final Lifecycle listener) {

		boolean useSuper = false;

		super.handle(session, result, local, listener);

		try {

			Intent intent;

			// API level 15 and above have CATEGORY_APP_GALLERY; older releases view the external
			// images content URI instead.
			if (android.os.Build.VERSION.SDK_INT >= 15) {

				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_APP_GALLERY);

			} else {

				intent = new Intent(Intent.ACTION_VIEW,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}

			this.host.activityResults.addListener(new PickerResultHandler(this));

			this.host.activity
					.startActivityForResult(intent, 15733300);

			useSuper = true;
		}

		catch (final Throwable e) {

			// Any throwable from building or starting the gallery intent selects the chooser
			// fallback below.
			useSuper = false;
		}

		if (!useSuper) {

			// open a chooser dialog

			final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
			this.host.activityResults
					.addListener(new GalleryFallbackHandler(this));

			this.host.activity
					.startActivityForResult(intent, 15733300);
		}

		final String text = this.host.resources.randomResourceString(StringIds.galleryOpened);

		this.showMessage(text, (String) null, null);

		return false;
	}
}
