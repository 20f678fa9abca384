/*
 * Listener set on the online speaker; when the speaker reports a non-null utterance id, it hands
 * the same text to the offline TextToSpeech engine. A null id is only passed on to the wrapped
 * listener. If the offline engine is initialized, it speaks with a volume adjustment and with a
 * listener that restores the volume and forwards completion. Otherwise the text is parked as the
 * pending request, which InitCheckTask replays after init.
 */
package yourapp24.android.tools.alice.common.tts;

import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;

final class ChainedCompletionListener implements TextToSpeech.OnUtteranceCompletedListener {
    final SpeechOutput outer;
    
    ChainedCompletionListener(SpeechOutput outer, TextToSpeech.OnUtteranceCompletedListener listener, String text, String utteranceId){
        this.outer = outer;
        this.listener = listener;
        this.text = text;
        this.utteranceId = utteranceId;
    }
    
    private final TextToSpeech.OnUtteranceCompletedListener listener;
	private final String text;
	private final String utteranceId;

	@Override
	public final void onUtteranceCompleted(String utteranceId) {
        if (utteranceId == null) {
            if (this.listener != null) {
                this.listener.onUtteranceCompleted(utteranceId);
            }
            return;
        }
        // The online speaker is stopped and detached first, so it no longer calls this listener
        // while the offline engine speaks.
        SpeechOutput.onlineSpeaker.stopPlayback();
        SpeechOutput.onlineSpeaker.setUtteranceListener((TextToSpeech.OnUtteranceCompletedListener) null);
        String volumeDescription;
        String languageDescription;
        if (SpeechOutput.initialized && SpeechOutput.tts != null) {
            try {
                SpeechOutput.tts.setLanguage(this.outer.locale);
            } catch (Throwable th) {
            }
            HashMap<String, String> callbackMap = new HashMap();
            // The utterance id sent to the engine is the fixed "test", not this.utteranceId.
            callbackMap.put("utteranceId", "test");
            // Music stream (3) volume before speaking; the completion listener restores it below
            // API 13.
            int previousVolume = this.outer.audioManager.getStreamVolume(3);
            // Below API 13 the music stream itself is set to the app stream's fraction of full
            // volume. For example, 5 of 7 with a music maximum of 15 gives 15*5/7 = 10.7,
            // truncated to 10. From API 13 on, that fraction is passed as the per-utterance
            // "volume" parameter instead.
            if (Build.VERSION.SDK_INT < 13) {
                AudioManager audioManager = this.outer.audioManager;
                int currentVolume = audioManager.getStreamVolume(this.outer.getStreamType());
                int maxVolume = this.outer.audioManager.getStreamMaxVolume(this.outer.getStreamType());
                float normalizedVolume = ((float) currentVolume) / ((float) maxVolume);
                int maxMusicVolume = this.outer.audioManager.getStreamMaxVolume(3);
                int musicVolume = (int) (((float) maxMusicVolume) * normalizedVolume);
                this.outer.audioManager.setStreamVolume(3, musicVolume, 0);
                volumeDescription = " Volume=" + currentVolume + "/" + maxVolume + "*" + maxMusicVolume + "=" + musicVolume;
            } else {
                AudioManager audioManager2 = this.outer.audioManager;
                int currentVolume2 = audioManager2.getStreamVolume(this.outer.getStreamType());
                int maxVolume2 = this.outer.audioManager.getStreamMaxVolume(this.outer.getStreamType());
                float normalizedVolume2 = ((float) currentVolume2) / ((float) maxVolume2);
                float musicVolume2 = 1.0f * normalizedVolume2;
                callbackMap.put("volume", new StringBuilder(String.valueOf(musicVolume2)).toString());
                volumeDescription = " Volume=" + currentVolume2 + "/" + maxVolume2 + "*1=" + musicVolume2;
            }
            // The progress-listener method is used only from API 15; below that, the older
            // completion listener is set.
            if (Build.VERSION.SDK_INT >= 15) {
                SpeechOutput.tts.setOnUtteranceProgressListener(new ProgressListener(this.outer, previousVolume, this.listener));
            } else {
                SpeechOutput.tts.setOnUtteranceCompletedListener(new VolumeRestoreListener(this.outer, previousVolume, this.listener));
            }
            StringBuilder append = new StringBuilder("Speaking offline: ").append(this.text);
            if (SpeechOutput.tts.getLanguage() != null) {
                languageDescription = "(" + SpeechOutput.tts.getLanguage().getLanguage() + ")";
            } else {
                languageDescription = "[" + this.outer.language + "]";
            }
            Log.d("CommonUserOutput", append.append(languageDescription).append(volumeDescription).toString());
            SpeechOutput.tts.speak(this.text, 0, callbackMap);
            return;
        }
        // A new pending request replaces any earlier one and takes the shared callback current at
        // this moment.
        this.outer.pendingRequest = new SpeakRequest(this.outer);
        this.outer.pendingRequest.text = this.text;
        this.outer.pendingRequest.utteranceId = this.utteranceId;
        this.outer.pendingRequest.callback = SpeechOutput.callback;
        // Init is requested only while offlineReady is false; startTtsInit sets it and destroy
        // clears it.
        if (!SpeechOutput.offlineReady) {
            this.outer.startTtsInit();
        }
    }
}
