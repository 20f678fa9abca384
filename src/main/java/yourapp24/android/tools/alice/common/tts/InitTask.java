/*
 * Creates the shared offline engine on the thread started by startTtsInit. The constructor returns
 * before init ends, and TtsInitListener receives the status later.
 */
package yourapp24.android.tools.alice.common.tts;

import android.speech.tts.TextToSpeech;

final class InitTask implements Runnable {
    final SpeechOutput speechOutput;
    
    InitTask(SpeechOutput speechOutput){
        this.speechOutput = speechOutput;
    }

	@Override
	public final void run() {
        SpeechOutput.tts = new TextToSpeech(speechOutput.context, new TtsInitListener(this));
	}
}
