package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

/**
 * This class contains an ActionCallback which is executed when the take picture action finishes.
 */
final class TakePictureCallback extends ActionCallback {
	/**
	 * The MediaActionHandler instance that created this object.
	 */
	final MediaActionHandler owner;

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param owner1 The MediaActionHandler instance that created this object.
	 */
	TakePictureCallback(MediaActionHandler owner1) {
		owner = owner1;
	}

	/**
	 * Called when the take picture action has finished. If the handler has a callback, it is called.
	 */
	@Override
	public final void onComplete() {
		// The handler's callback can be null, and then nothing is finished; otherwise the
		// lifecycle closes once the picture capture returns.
		if (owner.callback != null) {
			owner.callback.start();
		}
	}
}
