/*
 * Notifies a ResultListener when the mail app started by TelephonyHelper.sendEmail returns.
 */
package yourapp24.android.system;

import android.content.Intent;

final class EmailResultListener implements ActivityResultCallback {
	private final ResultListener listener;
	private final ResultListenerRegistry registry;

	EmailResultListener(ResultListener listener,
			ResultListenerRegistry registry) {
		this.listener = listener;
		this.registry = registry;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 23456) {
			if (listener != null) {
				// Fires for any result code; cancelling counts as a result too. The listener is
				// removed afterwards, so it reports only once.
				listener.onResult();
			}
			registry.removeListener(this);
		}
	}
}
