/*
 * Receives the offline engine's init status and passes it to InitCheckTask on a new thread, so
 * onInit returns at once.
 */
package yourapp24.android.tools.alice.common.tts;

import android.speech.tts.TextToSpeech;

final class TtsInitListener implements TextToSpeech.OnInitListener {
    final InitTask task;
    
    TtsInitListener(InitTask task){
        this.task = task;
    }

	@Override
	public final void onInit(int status) {
		new Thread(new InitCheckTask(this, status)).start();
	}

}
