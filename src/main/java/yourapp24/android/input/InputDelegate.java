package yourapp24.android.input;

import yourapp24.b.settings.ConfigStore;
import yourapp24.view.listener.ListListener;
import yourapp24.view.listener.PlaybackListener;

/**
 * Forwards each ConfigStore call to target. While target is null every call does nothing and
 * isReady is false.
 */
public class InputDelegate implements ConfigStore {
	public PlaybackListener target;

	public InputDelegate() {
	}

	public InputDelegate(final PlaybackListener target) {
		this.target = target;
	}

	@Override
	public final void setKey(final String s) {
		if (this.target != null) {
			this.target.onTitleChanged(s);
		}
	}

	@Override
	public void setListener(final ListListener eventCallback) {
		if (this.target != null) {
			this.target.onTrackSelected(eventCallback);
		}
	}

	/**
	 * Like setListener, but passes the flag through to onTrackChanged.
	 */
	public void sendRequestWithFlag(final ListListener eventCallback, final boolean b) {
		if (this.target != null) {
			this.target.onTrackChanged(eventCallback, b);
		}
	}

	@Override
	public final void setEnabled(final boolean muted) {
		if (this.target != null) {
			this.target.onMutedChanged(muted);
		}
	}

	@Override
	public final boolean isReady() {
		return this.target != null && this.target.isActive();
	}

	@Override
	public final boolean isLoaded() {
		return true;
	}

	@Override
	public void finalize() {
	}
}
