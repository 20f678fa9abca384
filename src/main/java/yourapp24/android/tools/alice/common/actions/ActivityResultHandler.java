/*
 * Reacts to one activity result: when request code 30865 comes back, it starts the owning
 * AlarmAction's callback, if there is one.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

final class ActivityResultHandler implements ActivityResultCallback {
	final AlarmAction owner;

	ActivityResultHandler(AlarmAction owner) {
		this.owner = owner;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (requestCode == 30865) {
			// The handler unregisters itself first, so a later result with the same code is not
			// handled again.
			owner.host.activityResults.removeListener(this);

			if (owner.callback != null)
				owner.callback.start();
		}
	}
}
