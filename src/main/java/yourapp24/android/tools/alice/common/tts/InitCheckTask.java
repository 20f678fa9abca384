/*
 * Runs on its own thread after the offline engine reports its init status. On success it may set
 * the engine language, then marks the engine initialized and replays any pending request through
 * showDialog. On any other status nothing changes, so initialized stays false.
 */
package yourapp24.android.tools.alice.common.tts;

import android.speech.tts.TextToSpeech;

final class InitCheckTask implements Runnable {
    final TtsInitListener outer;
    
    InitCheckTask(TtsInitListener outer, int status) {
        this.outer = outer;
        this.status = status;
    }

    @Override
	public final void run() {
        if(this.status==TextToSpeech.SUCCESS){
            try {
                // Only LANG_AVAILABLE applies the locale; the other listed results print an empty
                // line and keep the engine's current language. Errors are ignored, so
                // initialization still completes.
                switch(SpeechOutput.tts.isLanguageAvailable(this.outer.task.speechOutput.locale)) {
                    case TextToSpeech.LANG_AVAILABLE:
                    SpeechOutput.tts.setLanguage(this.outer.task.speechOutput.locale);
                    break;
                    case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                    System.out.println();
                    break;
                    case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                    System.out.println();
                    break;
                    case TextToSpeech.LANG_MISSING_DATA:
                    System.out.println();
                    break;
                    case TextToSpeech.LANG_NOT_SUPPORTED:
                    System.out.println();
                    break;
                }
            } catch (Throwable e) {
            }
            SpeechOutput.initialized = true;
            if (this.outer.task.speechOutput.pendingRequest != null) {
                this.outer.task.speechOutput.showDialog(this.outer.task.speechOutput.pendingRequest.text, this.outer.task.speechOutput.pendingRequest.utteranceId, this.outer.task.speechOutput.pendingRequest.callback);
            }
        }
    }
    
	private final int status;
}
