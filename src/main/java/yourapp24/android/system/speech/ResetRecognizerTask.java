package yourapp24.android.system.speech;

/**
 * Stops an active session. With cancel set, it also cancels the recognizer.
 */
final class ResetRecognizerTask implements Runnable {
	
	final SystemSpeechRecognizer service;
	private final boolean cancel;
	
	ResetRecognizerTask(SystemSpeechRecognizer service, boolean cancel) {
		this.service = service;
		this.cancel = cancel;
	}
	
	@Override
	public final void run() {
		// Listening and busy are set false first, even when nothing is listening.
		if (service.listenerGroup != null) {
			service.listenerGroup.onListeningChanged(false);
			service.listenerGroup.onBusyChanged(false);
		}
		if (service.listening) {
			service.endSpeech(service);
			if (service.listenerGroup != null) {
				service.listenerGroup.onListeningChanged(false);
				// Busy stays on while a stop is pending or listening continues, unless
				// cancelling.
				if (cancel || (!service.stopping && !service.listening))
					service.listenerGroup.onBusyChanged(false);
				else
					service.listenerGroup.onBusyChanged(true);
			}
			if (SystemSpeechRecognizer.recognizer != null)
				SystemSpeechRecognizer.recognizer.stopListening();
			service.listening = false;
		}
		
		try {
			// Exceptions from cancel are swallowed so the reset always completes.
			if (cancel && SystemSpeechRecognizer.recognizer != null)
				SystemSpeechRecognizer.recognizer.cancel();
		} catch (Exception e) {
		}
	}
	
}
