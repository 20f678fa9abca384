/*
 * Handles the result for VoiceInput's request code 1234: unregisters itself, clears listening,
 * then gives the phrase list to the callback on RESULT_OK (-1) or reports the result code through
 * onError.
 */
package yourapp24.android.input;

import android.content.Intent;

import java.util.ArrayList;

import yourapp24.android.system.ActivityResultCallback;

final class VoiceResultListener implements ActivityResultCallback {
	final VoiceInput voiceInput;

	VoiceResultListener(final VoiceInput voiceInput) {
		this.voiceInput = voiceInput;
	}

	@Override
	public final void onActivityResult(final int n, final int n2, final Intent intent) {
		if (n == 1234) {
			this.voiceInput.systemListeners.removeListener(this);
			this.voiceInput.listening = false;
			if (n2 == -1) {
				final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
				if (this.voiceInput.resultCallback != null) {
					this.voiceInput.resultCallback.onResults(stringArrayListExtra);
				}
			} else if (this.voiceInput.resultCallback != null) {
				int n3 = n2;
				// RESULT_CANCELED (0) is passed as -1, which cannot clash with RESULT_OK in this
				// branch; e.g. 0 gives onError(-1), while 1 gives onError(1).
				if (n2 == 0) {
					n3 = -1;
				}
				this.voiceInput.resultCallback.onError(n3);
			}
		}
	}
}
