package yourapp24.android.tools.alice.common.storage;

import yourapp24.aivc.api.Lifecycle;

/**
 * A proxy callback for the help loader which forwards the
 * {@code start} event to actual callback and discards the {@code stop()} method.
 */
final class ProxyListener implements Lifecycle {
	/** Reference to the outer object. */
	final HelpLoadCallback owner;
	/** The actual listener reference. */
	private final Lifecycle listener;
	/**
	 * Constructor, init vars.
	 * @param owner the owner reference
	 * @param listener the actual listener to notify
	 */
	ProxyListener(HelpLoadCallback owner, final Lifecycle listener) {
		this.owner = owner;
		this.listener = listener;
	}
	@Override
	public void start() {
		// The wrapped listener may be null, in which case start does nothing.
		if (listener != null) {
			listener.start();
		}
	}
	/**
	 * stop() calls never reach the wrapped listener.
	 */
	@Override
	public void stop() {
		// ignored
	}
}
