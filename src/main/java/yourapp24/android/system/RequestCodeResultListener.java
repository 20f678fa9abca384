/*
 * Backs IntentLauncher.startForResult: waits for the result with its own request code, then calls
 * the ActionCallback.
 */
package yourapp24.android.system;

import android.content.Intent;

final class RequestCodeResultListener implements ActivityResultCallback {
	private final int requestCode;
	private final ResultListenerRegistry registry;
	private final ActionCallback callback;

	RequestCodeResultListener(int requestCode,
			ResultListenerRegistry registry, ActionCallback callback) {
		this.requestCode = requestCode;
		this.registry = registry;
		this.callback = callback;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results with other request codes are ignored, and the result code is never checked.
		if (this.requestCode == requestCode) {
			// Removing itself first makes this listener fire only once.
			registry.removeListener(this);
			if (callback != null) {
				callback.onComplete();
			}
		}
	}
}
