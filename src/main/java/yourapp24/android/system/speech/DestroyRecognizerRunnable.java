/*
 * Tears down the shared static recognizer on whichever thread runs it, normally the main thread by
 * way of runOnMainThread: stop, cancel, then destroy, with any failure swallowed. When built with
 * notifyError, the owner's current recognition listener then gets onError(-1).
 */
package yourapp24.android.system.speech;

import android.util.Log;

final class DestroyRecognizerRunnable implements Runnable {

	final SystemSpeechRecognizer owner;
	private final boolean notifyError;

	DestroyRecognizerRunnable(SystemSpeechRecognizer owner, boolean notifyError){
		this.owner = owner;
		this.notifyError = notifyError;
	}

	@Override
	public final void run() {
		try{
			if(SystemSpeechRecognizer.recognizer != null){
				Log.d("SystemSTT", "destroy(" + notifyError + ")");
				SystemSpeechRecognizer.recognizer.stopListening();
				SystemSpeechRecognizer.recognizer.cancel();
				SystemSpeechRecognizer.recognizer.destroy();
				if(notifyError && owner.recognitionListener != null){
					owner.recognitionListener.onError(-1);
				}
			}
		}catch(Throwable t){
		}
	}

}
