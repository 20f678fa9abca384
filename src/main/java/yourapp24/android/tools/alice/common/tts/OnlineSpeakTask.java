/*
 * Speaks a text online on its own thread, after logging the text, the language and the shared
 * callback.
 */
package yourapp24.android.tools.alice.common.tts;

import android.speech.tts.TextToSpeech;
import android.util.Log;

final class OnlineSpeakTask implements Runnable {
    final SpeechOutput outer;
    
    OnlineSpeakTask(SpeechOutput outer, String text, TextToSpeech.OnUtteranceCompletedListener listener) {
        this.outer = outer;
        this.text = text;
        this.listener = listener;
    }

    private final String text;
    private final TextToSpeech.OnUtteranceCompletedListener listener;
	
    @Override
	public final void run() {
        Log.d("CommonUserOutput", "Speaking Online: " + this.text + " (" + this.outer.language + ") Callback: " + SpeechOutput.callback);
        if (SpeechOutput.onlineSpeaker != null) {
            SpeechOutput.onlineSpeaker.speakOnline(this.text);
            return;
        }
        // Without an online speaker, the listener is told at once with a null id, so the
        // completion chain still runs.
        if (this.listener != null) {
            this.listener.onUtteranceCompleted(null);
        }
    }
}
