/*
 * Opens a dialog whose only content is a Cancel button and picks the recognizer: the SDK proxy
 * when the API key is valid, else the local RecognitionEngine. While open, it listens to the
 * SpeechController so that playback presses can close the dialog or stop recognition, and it
 * unregisters that listener on dismiss.
 */
package org.evvotor;

import android.app.Dialog;
import android.widget.Button;

import org.evvotor.beans.ApiException;

/**
 * Dialog of a running recognition with a Cancel button. A press or release of the playback
 * (HoldDismissListener) more than 1.5 s after it opened closes it; an earlier one is a quick
 * release.
 */
final class RecognizerDialog extends Dialog {
	RecognizerEngine recognizer;
	boolean pressed;
	long eventTime;
	long startTime;
	private SpeechController controller;
	private final PressListener pressListener = new HoldDismissListener(this);

	RecognizerDialog(iSpeechFramework activity) {
		super(activity);
		startTime = System.currentTimeMillis();
		Button cancel = new Button(activity);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new CancelClickListener(this));
		setContentView(cancel);
		try {
			recognizer = SpeechRecognizerProxy.getInstance(activity);
			controller = SpeechController.getInstance(activity);
			controller.addListener(pressListener);
		} catch (ApiException e) {
			// Without a valid key, controller stays null, so dismiss has no listener to remove.
			recognizer = RecognitionEngine.getInstance(activity);
		}
	}

	/** A quick release ends the speech: the recognizer stops and delivers its result. */
	static void handleQuickRelease(RecognizerDialog dialog) {
		if (!dialog.pressed) {
			dialog.recognizer.stop();
		}
	}

	@Override
	public void dismiss() {
		if (controller != null) {
			controller.removeListener(pressListener);
		}
		super.dismiss();
	}
}
