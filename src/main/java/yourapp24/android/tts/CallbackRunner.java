/*
 * Run through ContextUtils.runOnMainThread by ISpeechTts.notifyDone; calls the utterance listener
 * current at run time with the message, or does nothing if none is set.
 */
package yourapp24.android.tts;

import android.util.Log;

final class CallbackRunner implements Runnable {
	private final String message;
	final ISpeechTts owner;

	CallbackRunner(final ISpeechTts owner, final String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		if (this.owner.utteranceListener != null) {
			Log.d("ExtendedTTS", "Callback");
			this.owner.utteranceListener.onUtteranceCompleted(this.message);
		}
	}
}
