/*
 * One-shot ReadyCallback that ties a location request to the thread that fetches its address.
 */
package yourapp24.android.system;

/**
 * On the first fix after a location request, stops the updates and starts the address fetch.
 */
final class ThreadStarter implements ReadyCallback {
	final LocationNavigator owner;
	private final Thread fetchThread;

	ThreadStarter(LocationNavigator owner, Thread fetchThread) {
		this.owner = owner;
		this.fetchThread = fetchThread;
	}

	@Override
	public final void onChecked() {
		// Acting only while it is still the owner's listener, and clearing that listener first,
		// starts the thread once. A later fix, or a request that has since been replaced, finds a
		// different listener and does nothing, so Thread.start is never called twice.
		if (owner.listener == this) {
			owner.listener = null;
			owner.stopLocationUpdates();
			fetchThread.start();
		}
	}
}
