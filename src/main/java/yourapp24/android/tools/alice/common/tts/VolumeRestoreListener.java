/*
 * Completion listener set on the offline engine below API 15. Below API 13 it first puts back the
 * music stream volume saved before the speak code scaled it, then forwards the utterance id to the
 * wrapped listener.
 */
package yourapp24.android.tools.alice.common.tts;

import android.os.Build;
import android.speech.tts.TextToSpeech;

final class VolumeRestoreListener implements TextToSpeech.OnUtteranceCompletedListener {
    final SpeechOutput outer;
    
    VolumeRestoreListener(SpeechOutput outer, int volume, TextToSpeech.OnUtteranceCompletedListener listener) {
        this.outer = outer;
        this.volume = volume;
        this.listener = listener;
    }
    
    private final int volume;
	private final TextToSpeech.OnUtteranceCompletedListener listener;

	@Override
	public final void onUtteranceCompleted(String utteranceId) {
        if (Build.VERSION.SDK_INT < 13) {
            this.outer.audioManager.setStreamVolume(3, this.volume, 0);
        }
        if (this.listener != null) {
            this.listener.onUtteranceCompleted(utteranceId);
        }
    }
}
