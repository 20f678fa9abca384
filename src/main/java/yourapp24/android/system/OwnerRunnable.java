/*
 * Lets a CalendarQuery's onComplete callback run as a Runnable, for example on another thread.
 */
package yourapp24.android.system;

final class OwnerRunnable implements Runnable {
	final CalendarQuery owner;

	OwnerRunnable(CalendarQuery owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.callback.onComplete();
	}
}
