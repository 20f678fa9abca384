/*
 * Last listener of an utterance: it starts whichever shared SpeechOutput callback is set at
 * completion time, if any.
 */
package yourapp24.android.tools.alice.common.tts;

import android.speech.tts.TextToSpeech;

final class DoneCallback implements TextToSpeech.OnUtteranceCompletedListener {
    final SpeakTask task;
    
    DoneCallback(SpeakTask task) {
        this.task = task;
    }

	@Override
	public final void onUtteranceCompleted(String utteranceId) {
		if (SpeechOutput.callback != null) {
			SpeechOutput.callback.start();
		}
	}
}
