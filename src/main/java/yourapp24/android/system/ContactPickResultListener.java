/*
 * Passes the outcome of the contact picker started by IntentLauncher.pickContact to a
 * ContactPickCallback, then stops listening.
 */
package yourapp24.android.system;

import android.app.Activity;
import android.content.Intent;

final class ContactPickResultListener implements ActivityResultCallback {
	private final ResultListenerRegistry registry;
	private final ContactPickCallback callback;

	ContactPickResultListener(ResultListenerRegistry registry,
			ContactPickCallback callback) {
		this.registry = registry;
		this.callback = callback;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 45686) {
			// Removed before the callback runs, so each listener reports only one pick.
			registry.removeListener(this);
			if (resultCode == Activity.RESULT_OK) {
				// The last URI segment is the picked contact's id, for example "42" from a URI
				// ending in contacts/42.
				String contactIndex = data.getData().getLastPathSegment();
				if (callback != null) {
					callback.onContactPicked(contactIndex);
				}
			} else {
				if (callback != null) {
					callback.onCancel();
				}
			}
		}
	}
}
