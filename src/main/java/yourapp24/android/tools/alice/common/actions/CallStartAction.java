/*
 * Places the phone call once the calling message has been shown; CallingProgressTask passes it as
 * that message's follow-up action. The kind of call comes from RedialCommand.callType. A
 * CallStartCallback is handed to TelephonyHelper, so the command's callback runs after the call
 * action completes.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.TelephonyHelper;

/**
 * Runs after the "calling" message; start and stop both place the call.
 */
final class CallStartAction implements Lifecycle {
	final CallingProgressTask parent;
	private final String number;

	public void stop() {
		start();
	}

	CallStartAction(CallingProgressTask progressTask, String number) {
		this.parent = progressTask;
		this.number = number;
	}

	public void start() {
		CallStartCallback onActionCompleteListener = new CallStartCallback(this);

		// A null callType counts as audio; a value other than audiocall or videocall places no
		// call.
		if ((this.parent.parent.callType == null)
				|| (this.parent.parent.callType.equals("audiocall"))) {
			// use the speaker only when no bluetooth headset is connected
			boolean useSpeaker = false;
			// The speaker is used only when the speaker_mode preference is on and
			// bt_headset_connected is off; both default to false.
			if (this.parent.parent.host.preferences.getBoolean("speaker_mode", false)) {
				useSpeaker = !this.parent.parent.host.preferences.getBoolean(
						"bt_headset_connected", false);
			}
			TelephonyHelper.startCall(this.number, useSpeaker,
					this.parent.parent.host.activity,
					this.parent.parent.host.activityResults,
					onActionCompleteListener);
		} else if (this.parent.parent.callType.equals("videocall"))
			try {
				TelephonyHelper.startVideoCall(this.number,
						this.parent.parent.host.activity,
						this.parent.parent.host.activityResults,
						onActionCompleteListener);
			} catch (Throwable ex) {
				// A failure while starting a video call is reported to the host with the command's
				// request and does not propagate.
				this.parent.parent.host
						.reportError(ex, this.parent.parent.request);
			}
	}
}
