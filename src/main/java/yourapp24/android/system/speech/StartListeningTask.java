/*
 * Creates a recognizer, stores it in the static SystemSpeechRecognizer.recognizer used by the stop
 * tasks, wraps the service's listener, and starts listening with the intent. It marks the service
 * busy, schedules RestartTask, and reports any failure to the callback as -2.
 */
package yourapp24.android.system.speech;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import yourapp24.view.listener.ListListener;

final class StartListeningTask implements Runnable {
	
	final SystemSpeechRecognizer service;
	private final Intent intent;
	private final ListListener callback;
	
	StartListeningTask(SystemSpeechRecognizer service, Intent intent, ListListener callback) {
		this.service = service;
		this.intent = intent;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		try {
			SystemSpeechRecognizer.recognizer = service.createRecognizer();
			SystemSpeechRecognizer.recognizer.setRecognitionListener(new RecognitionListenerWrapper(service.recognitionListener));
			Log.d("SystemSTT", "startListening");
			if (service.startSound != -1)
				service.reset();
			// Stays true until onReadyForSpeech or an error clears it, which keeps the control
			// busy during startup.
			service.stopping = true;
			SystemSpeechRecognizer.recognizer.startListening(intent);
			// A Handler created with no arguments binds to the calling thread's looper, so this
			// task needs a thread that has one.
			new Handler().postDelayed(new RestartTask(this), 200);
			if (service.listenerGroup != null) {
				service.listenerGroup.onBusyChanged(true);
				service.listenerGroup.onListeningChanged(false);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if (callback != null)
				callback.onError(-2);
		}
	}
	
}
