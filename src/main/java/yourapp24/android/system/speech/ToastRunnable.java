/*
 * Shows message as a long toast with the detector's context; HotwordInitTask hands it to
 * ContextUtils.runOnMainThread.
 */
package yourapp24.android.system.speech;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private final String message;
	final HotwordDetector detector;

	ToastRunnable(HotwordDetector detector, String message){
		this.detector = detector;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(detector.context, message, Toast.LENGTH_LONG).show();
	}

}
