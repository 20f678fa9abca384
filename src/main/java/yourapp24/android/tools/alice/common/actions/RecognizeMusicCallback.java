/*
 * Runs when music recognition completes and starts MediaActionHandler's lifecycle callback, if one
 * is set.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

final class RecognizeMusicCallback extends ActionCallback {
	final MediaActionHandler owner;

	RecognizeMusicCallback(MediaActionHandler owner1) {
		owner = owner1;
	}

	@Override
	public final void onComplete() {
		if (owner.callback != null) {
			owner.callback.start();
		}
	}
}
