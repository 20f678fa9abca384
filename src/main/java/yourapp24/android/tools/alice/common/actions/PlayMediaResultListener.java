/*
 * Listener added by playItem. On the request code that playItem passes to startActivityForResult,
 * it removes itself and starts the owner's callback; other codes are ignored and leave it
 * registered.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

final class PlayMediaResultListener implements ActivityResultCallback {
	final PlayMediaAction owner;

	PlayMediaResultListener(PlayMediaAction _owner) {
		owner = _owner;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0x54321) {
			owner.host.activityResults.removeListener(this);
			if (owner.callback != null)
				owner.callback.start();
		}
	}
}
