/*
 * Offline-engine progress listener used from API 15 on. Below API 13 it restores the music stream
 * volume saved before speaking, then forwards the utterance id to the wrapped listener.
 */
package yourapp24.android.tools.alice.common.tts;

import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

final class ProgressListener extends UtteranceProgressListener {
    final SpeechOutput outer;
    
    ProgressListener(SpeechOutput outer,int volume, TextToSpeech.OnUtteranceCompletedListener listener) {
        this.outer = outer;
        this.volume = volume;
        this.listener = listener;
    }

    private final int volume;
    private final TextToSpeech.OnUtteranceCompletedListener listener;
    
    @Override
	public final void onDone(String utteranceId) {
        if (Build.VERSION.SDK_INT < 13) {
            this.outer.audioManager.setStreamVolume(3, this.volume, 0);
        }
        if (this.listener != null) {
            this.listener.onUtteranceCompleted(utteranceId);
        }
    }

    /**
     * An error ends the utterance the same way, so the callback chain continues.
     */
    @Override
	public final void onError(String utteranceId) {
        onDone(utteranceId);
    }

    @Override
	public final void onStart(String utteranceId) {
    }
}
