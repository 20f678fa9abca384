package yourapp24.android.input;

import yourapp24.b.settings.ConfigStore;
import yourapp24.view.listener.ListListener;
import yourapp24.view.listener.PlaybackListener;

/**
 * Forwards each ConfigStore call to recognizer. While recognizer is null every call does nothing and
 * isActive is false.
 */
public class InputDelegate implements ConfigStore {
	public PlaybackListener recognizer;

	public InputDelegate() {
	}

	public InputDelegate(final PlaybackListener recognizer) {
		this.recognizer = recognizer;
	}

	@Override
	public final void setLanguage(final String s) {
		if (this.recognizer != null) {
			this.recognizer.setLanguage(s);
		}
	}

	@Override
	public void requestInput(final ListListener eventCallback) {
		if (this.recognizer != null) {
			this.recognizer.startListening(eventCallback);
		}
	}

	/**
	 * Like requestInput, but passes the flag through to startListening.
	 */
	public void sendRequestWithFlag(final ListListener eventCallback, final boolean b) {
		if (this.recognizer != null) {
			this.recognizer.startListening(eventCallback, b);
		}
	}

	@Override
	public final void stop(final boolean muted) {
		if (this.recognizer != null) {
			this.recognizer.stopListening(muted);
		}
	}

	@Override
	public final boolean isActive() {
		return this.recognizer != null && this.recognizer.isListening();
	}

	@Override
	public final boolean isLoaded() {
		return true;
	}

	@Override
	public void finalize() {
	}
}
