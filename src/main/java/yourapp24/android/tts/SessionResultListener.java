/*
 * Registered by FacebookShare.login; on the next activity result, whatever its request code, it
 * unregisters itself and passes the result to the static FacebookShare.onActivityResult.
 */
package yourapp24.android.tts;

import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

final class SessionResultListener implements ActivityResultCallback {
	final FacebookShare owner;

	SessionResultListener(final FacebookShare owner) {
		this.owner = owner;
	}

	@Override
	public final void onActivityResult(final int n, final int n2, final Intent intent) {
		this.owner.listeners.removeListener(this);
		FacebookShare.onActivityResult(n, n2, intent);
	}
}
