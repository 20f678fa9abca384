package yourapp24.android.system;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * Monitors if the user called somebody or if somebody called the user.
 * 
 */
public final class CallStateMonitor {
	private static CallStateMonitor instance;
	protected Context context;
	protected TelephonyManager telephonyManager;
	protected boolean inCall = false;
	protected boolean listening = false;
	/**
	 * Field initializers run before the constructor body, so this listener and the dispatcher
	 * exist before listen() can deliver its first state.
	 */
	PhoneStateListener stateListener = new CallStateListener(this);
	protected ArrayList listeners = new ArrayList();

	/** Dispatches to all listeners. */
	protected CallStateAdapter dispatcher = new CallStateDispatcher(this);

	/**
	 * Instantiates a new call state monitor.
	 * 
	 * @param context
	 *            the context
	 */
	private CallStateMonitor(Context context) {
		this.context = context;
		// On devices without telephony the service is null. Then no call events arrive, inCall
		// stays false and listening records that nothing was registered.
		this.telephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager
					.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
			listening = true;
		}
	}

	/**
	 * Return singleton instance.
	 * 
	 * @param context
	 *            the context
	 * @return the call state monitor
	 **/
	public static CallStateMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new CallStateMonitor(context);
		}
		// Each call replaces the stored context. The TelephonyManager and the listener
		// registration from the first context stay.
		instance.context = context;
		return instance;
	}

	/**
	 * Adds a listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public final void addListener(CallStateAdapter listener) {
		// Null and duplicate listeners are ignored, so each listener receives each event once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Gets a value indicating whether the user is in a call.
	 * 
	 * @return true, if is in call
	 */
	public final boolean isInCall() {
		return inCall;
	}

	/**
	 * Removes a listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public final void removeListener(
			CallStateAdapter listener) {
		if (listener != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
}
