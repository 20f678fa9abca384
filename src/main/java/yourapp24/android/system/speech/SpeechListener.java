/*
 * The session state sits in fields shared with the helper tasks: PartialResultsTask writes
 * partialResults and resultsDelivered, and onPartialResults arms partialTimer with a
 * SilenceTimeoutTask. The service's listening, stopping and restarting flags follow the
 * recognizer's phase: onReadyForSpeech sets them, and onResults or the error paths clear them. In
 * continuous mode, both onResults and onError start listening again with the same callback.
 */
package yourapp24.android.system.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;

import yourapp24.view.listener.ListListener;

/**
 * Receives the recognizer callbacks for one listening session and forwards results, listening, busy
 * state and volume to the service and the caller's callback.
 */
final class SpeechListener implements RecognitionListener {

	final SystemSpeechRecognizer service;
	private final ListListener callback;
	private final boolean continuous;
	/**
	 * Set by the begin and end of speech callbacks. onError uses them to detect speech cut off
	 * mid-utterance.
	 */
	boolean speechEnded, speechStarted;
	/**
	 * The latest partial matches, stored by PartialResultsTask. onError delivers them when a
	 * client error stops speech that had begun.
	 */
	ArrayList partialResults;
	int retryCount;
	/**
	 * Set once partial results reach the callback. After that, onPartialResults schedules no more
	 * timeouts, and in continuous mode onResults restarts listening instead of delivering the
	 * final matches.
	 */
	boolean resultsDelivered;
	/**
	 * The pending one-second stop timer. Each new partial result cancels and replaces it.
	 */
	Timer partialTimer;
	
	SpeechListener(SystemSpeechRecognizer service, ListListener callback, boolean continuous) {
		this.service = service;
		this.callback = callback;
		this.continuous = continuous;
		
		speechEnded = false;
		speechStarted = false;
		partialResults = null;
		retryCount = 0;
		resultsDelivered = false;
		partialTimer = null;
	}
	
	@Override
	public final void onBeginningOfSpeech() {
		speechStarted = true;
	}
	
	@Override
	public final void onBufferReceived(byte[] buffer) {
	}
	
	/**
	 * Listening is reported off as soon as speech ends, before any results arrive.
	 */
	@Override
	public final void onEndOfSpeech() {
		speechEnded = true;
		Log.d("SystemSTT.RecognitionListener", "onEndOfSpeech");
		// Busy stays true while a stop is pending or listening continues.
		if (service.listenerGroup != null) {
			service.listenerGroup.onListeningChanged(false);
			if (!service.stopping && !service.listening)
				service.listenerGroup.onBusyChanged(false);
			else
				service.listenerGroup.onBusyChanged(true);
		}
	}
	
	/**
	 * Errors are handled only while restarting is true (set by onReadyForSpeech, cleared by
	 * onResults) or for a server error; any other error is ignored here.
	 */
	@Override
	public final void onError(int error) {
		if (service.restarting || error == SpeechRecognizer.ERROR_SERVER) {
			/* Speech began but never ended: deliver the partial results collected so far */
			if (error == SpeechRecognizer.ERROR_CLIENT
				&& speechStarted && !speechEnded) {
				// With no partial matches collected, only the stop happens; with some, they go to
				// the callback and the service is then cancelled.
				service.stopListening(true);
				if (partialResults != null) {
					resultsDelivered = true;
					if (callback != null)
						callback.onResults(partialResults);
					service.cancel();
				}
			} else {
				Log.d("SystemSTT.RecognitionListener", "onError: " + error);
				if (service.listenerGroup != null) {
					service.listenerGroup.onBusyChanged(false);
					service.listenerGroup.onListeningChanged(false);
				}
				
				// Continuous mode restarts at once with the same callback unless the service is
				// ignoring results.
				if (continuous && !service.ignoreResults) {
					service.startListening(callback, continuous);
				} else {
					/* Retry up to twice when nothing was matched, otherwise release the recognizer and report the error */
					if (service.restarting || error != SpeechRecognizer.ERROR_NO_MATCH || retryCount >= 2) {
						// The recognizer is released and the flags cleared before the callback
						// sees the error. The error is reported as -1 while results are ignored.
						service.recognizer.stopListening();
						service.recognizer.cancel();
						service.recognizer.destroy();
						retryCount = 0;
						service.reset();
						service.stopping = false;
						service.listening = false;
						if (callback != null) {
							if (service.ignoreResults)
								callback.onError(-1);
							else
								callback.onError(error);
						}
					} else {
						service.startListening(callback, continuous);
						retryCount++;
					}
				}
			}
		}
	}
	
	@Override
	public final void onEvent(int eventType, Bundle arg1) {
		long time = System.currentTimeMillis();
		Log.d("SystemSTT.RecognitionListener", "onEvent " + eventType + ": " + (time - service.listenStartTime));
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onPartialResults(Bundle partialResultsBundle) {
		// Each partial result cancels the previous timer, so the stop fires only after one second
		// without new partial results.
		if (partialTimer != null) {
			partialTimer.cancel();
			partialTimer = null;
		}
		
		String language = (String) partialResultsBundle.get("results_language");
		final ArrayList matches = partialResultsBundle.getStringArrayList("results_recognition");
		Log.d("SystemSTT.onPartialResults", "onPartialResults: " + (matches != null && matches.size() > 0? matches.get(0) : "null") + "(" + language + ")");
		
		if (callback != null) {
			Runnable task = new PartialResultsTask(this, matches, continuous, callback);
			// A partial result without a results_language entry is delivered at once on this
			// thread. One with it is not delivered: it only arms the one-second timer, which stops
			// the recognizer.
			if (language == null)
				task.run();
			else if (!resultsDelivered) {
				partialTimer = new Timer();
				partialTimer.schedule(new SilenceTimeoutTask(this), 1000);
			}
		}
	}
	
	@Override
	public final void onReadyForSpeech(Bundle params) {
		service.reset();
		retryCount = 0;
		
		long time = System.currentTimeMillis();
		Log.d("SystemSTT.RecognitionListener", "onReadyForSpeech: " + (time - service.listenStartTime));
		// restarting marks an active session and enables error handling. Clearing stopping ends
		// the busy state that StartListeningTask set.
		service.restarting = true;
		service.stopping = false;
		service.listening = true;
		if (service.listenerGroup != null) {
			service.listenerGroup.onBusyChanged(false);
			service.listenerGroup.onListeningChanged(true);
		}
	}
	
	@Override
	public final void onResults(Bundle resultsBundle) {
		ArrayList matches = resultsBundle.getStringArrayList("results_recognition");
		Log.d("SystemSTT.RecognitionListener", "onResult: " + (matches != null && matches.size() > 0? matches.get(0) : "null"));
		service.reset();
		service.playBeep(service.endSound);
		service.restarting = false;
		service.stopping = false;
		service.listening = false;
		if (service.listenerGroup != null) {
			service.listenerGroup.onBusyChanged(false);
			service.listenerGroup.onListeningChanged(false);
		}
		
		// Final matches go to the callback, except in continuous mode after partial results were
		// delivered, where listening restarts instead. With a null callback and nothing delivered
		// yet, nothing happens.
		if (callback == null || (continuous && resultsDelivered)) {
			if (continuous && resultsDelivered) {
				if (!service.ignoreResults)
					service.startListening(callback, continuous);
			}
		} else
			callback.onResults(matches);
	}
	
	/**
	 * Each RMS level in dB is logged and forwarded to the listener group as the volume.
	 */
	@Override
	public final void onRmsChanged(float rmsdB) {
		Log.d("RMSValue", rmsdB + "");
		if (service.listenerGroup != null)
			service.listenerGroup.onVolumeChanged(rmsdB);
	}
	
}
