/*
 * Same as PlayMediaResultListener, but added by playRandomItem. On the matching request code it
 * unregisters itself and starts the owner's callback; other codes leave it registered.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

final class PlaylistResultListener implements ActivityResultCallback {
	final PlayMediaAction owner;

	PlaylistResultListener(PlayMediaAction _owner) {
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
