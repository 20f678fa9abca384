package yourapp24.android.system;

/**
 * Base class for call state adapters.
 * 
 */
public class CallStateAdapter {
	/**
	 * Called on answered.
	 */
	public void onAnswered() {
		// override for implementation
	}

	/**
	 * Called on ringing.
	 * 
	 * @param incomingNumber
	 *            the incoming number
	 */
	public void onRinging(String incomingNumber) {
		// override for implementation
	}

	/**
	 * Called on idle.
	 */
	public void onIdle() {
		// override for implementation
	}

	/**
	 * Called on outgoing.
	 * 
	 * @param outgoingNumber
	 *            the outgoing number
	 */
	public void onOutgoing(String outgoingNumber) {
		// override for implementation
	}
}
