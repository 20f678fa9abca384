package yourapp24.android.system;

/**
 * Fans each event out in registration order. size() is re-read each step: a listener added during
 * dispatch is also called, and removing one during dispatch skips the one after it.
 */
final class CallStateDispatcher extends CallStateAdapter {
	final CallStateMonitor owner;

	CallStateDispatcher(CallStateMonitor owner) {
		this.owner = owner;
	}

	/**
	 * Dispatches to all listeners on onAnswered.
	 */
	@Override
	public final void onAnswered() {
		for (int i = 0; i < owner.listeners.size(); i++) {
			((CallStateAdapter) owner.listeners.get(i)).onAnswered();
		}
	}

	/**
	 * Dispatches to all listeners on onRinging.
	 * 
	 * @param incomingNumber
	 *            the incoming number
	 */
	@Override
	public final void onRinging(String incomingNumber) {
		for (int i = 0; i < owner.listeners.size(); i++) {
			((CallStateAdapter) owner.listeners.get(i))
					.onRinging(incomingNumber);
		}
	}

	/**
	 * Dispatches to all listeners on onIdle.
	 */
	@Override
	public final void onIdle() {
		for (int i = 0; i < owner.listeners.size(); i++) {
			((CallStateAdapter) owner.listeners.get(i)).onIdle();
		}
	}

	/**
	 * Dispatches to all listeners on onOutgoing.
	 * 
	 * @param outgoingNumber
	 *            the outgoing number
	 */
	@Override
	public final void onOutgoing(String outgoingNumber) {
		for (int i = 0; i < owner.listeners.size(); i++) {
			((CallStateAdapter) owner.listeners.get(i))
					.onOutgoing(outgoingNumber);
		}
	}
}
