/*
 * Waits for the gallery activity started with request code 15733300 to finish, then unregisters
 * itself and resumes the action's callback whatever the result code; other request codes are
 * ignored.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

final class PickerResultHandler implements ActivityResultCallback {
	final ImagePickerAction owner;


	PickerResultHandler(final ImagePickerAction owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		if (requestCode == 15733300) {

			this.owner.host.activityResults.removeListener(this);

			if (this.owner.callback != null) {

				this.owner.callback.start();
			}
		}
	}
}
