/*
 * Carries dialog requests onto the handler's thread: what -1 closes the activity, and any other
 * what value opens the dialog of that id through showDialog.
 */
package org.evvotor;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of iSpeechFramework: a message's what is a dialog type as in the "type" extra (-1
 * finishes the activity).
 */
final class ActivityHandler extends Handler {
	final iSpeechFramework activity;

	ActivityHandler(iSpeechFramework activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			activity.finish();
		} else {
			activity.showDialog(msg.what);
		}
	}
}
