package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

/**
 * This class contains an ActionCallback which is executed when the record audio action finishes.
 */
final class RecordAudioCallback extends ActionCallback {
	/**
	 * The MediaActionHandler instance that created this object.
	 */
	final MediaActionHandler owner;

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param owner1 The MediaActionHandler instance that created this object.
	 */
	RecordAudioCallback(MediaActionHandler owner1) {
		owner = owner1;
	}

	/**
	 * Called when the record audio action has finished. If the handler has a callback, it is called.
	 */
	@Override
	public final void onComplete() {
		// The handler's callback can be null, and then nothing is finished; otherwise the
		// lifecycle closes once the audio recording returns.
		if (owner.callback != null) {
			owner.callback.start();
		}
	}
}
