/*
 * Turns platform call-state changes into ringing, answered, outgoing and idle events for the
 * monitor's listeners, using two flags to tell an answered incoming call from an outgoing one.
 */
package yourapp24.android.system;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

final class CallStateListener extends PhoneStateListener {
	final CallStateMonitor owner;
	/**
	 * True from the first ringing or off-hook state until the next idle; separates a real hang-up
	 * from the idle state reported right after registration.
	 */
	boolean callActive = false;
	/**
	 * Set only by ringing, so an off-hook state without a ringing state before it counts as an
	 * outgoing call.
	 */
	boolean incoming = false;
	
	CallStateListener(CallStateMonitor owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if (state == TelephonyManager.CALL_STATE_RINGING) { // incoming call
			// state RINGING
			owner.inCall = true;
			callActive = true;
			incoming = true;
			owner.dispatcher.onRinging(incomingNumber);
			Log.d("CallStateListener",
					"CALL_STATE_RINGING: Klingelt " + incomingNumber);
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) { // incoming
																		// or
																		// outgoing
																		// call
																		// answered
			callActive = true;
			// Incoming call: ringing, off-hook, idle gives onRinging, onAnswered, onIdle. Outgoing
			// call: off-hook, idle gives onOutgoing, onIdle.
			if (incoming) {
				// state OFFHOOK
				owner.dispatcher.onAnswered();
				Log.d("CallStateListener",
						"CALL_STATE_OFFHOOK: Abheben " + incomingNumber);
			} else {
				owner.inCall = true;
				// state OFFHOOK
				owner.dispatcher.onOutgoing(incomingNumber);
				Log.d("CallStateListener",
						"CALL_STATE_OFFHOOK: Ausgehender Anruf "
								+ incomingNumber);
			}
		} else if (state == TelephonyManager.CALL_STATE_IDLE) { // hang up or
																// cancel
																// call
			if (callActive) {
				owner.inCall = false;
				callActive = false;
				owner.dispatcher.onIdle();
				Log.d("CallStateListener",
						"CALL_STATE_IDLE: Auflegen/Abweisen "
								+ incomingNumber);
			} else {
				// The first idle report, with no call before it, dispatches nothing.
				Log.d("CallStateListener", "CALL_STATE_IDLE: Init");
			}
			// Cleared on every idle so the next call starts out as outgoing unless ringing comes
			// first.
			incoming = false;
		}
	}
}
