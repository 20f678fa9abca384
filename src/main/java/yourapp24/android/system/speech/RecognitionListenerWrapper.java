/*
 * Forwards every recognizer callback to a delegate, with two changes: only the first onError of a
 * session is acted on, and a no-match error after partial results becomes onResults with those
 * partials. onReadyForSpeech starts a new session by clearing the stored partials and the error
 * flag, and onPartialResults keeps the latest bundle.
 */
package yourapp24.android.system.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public final class RecognitionListenerWrapper implements RecognitionListener {

	private RecognitionListener delegate;
	private Bundle lastResults = null;
	/**
	 * Reset only in onReadyForSpeech, so a second error in the same session, or one after final
	 * results, is dropped.
	 */
	private boolean errorHandled = false;

	public RecognitionListenerWrapper(RecognitionListener delegate){
		this.delegate = delegate;
	}

	@Override
	public final void onBeginningOfSpeech() {
		delegate.onBeginningOfSpeech();
	}

	@Override
	public final void onBufferReceived(byte[] buffer) {
		delegate.onBufferReceived(buffer);
	}

	@Override
	public final void onEndOfSpeech() {
		delegate.onEndOfSpeech();
	}

	@Override
	public final void onError(int error) {
		if(!errorHandled){
			errorHandled = true;
			// a "no match" error after partial results delivers those results instead
			boolean samsungNoMatch = (error == SpeechRecognizer.ERROR_NO_MATCH && lastResults != null);
			if(samsungNoMatch){
				Bundle results = lastResults;
				if(results != null){
					ArrayList<String> stringArrayList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
					ArrayList<String> stringArrayList2 = results.getStringArrayList("android.speech.extra.UNSTABLE_TEXT");
					// Both the stable and the unstable list need a non-null first entry, else the
					// partials are delivered unchanged.
					if(stringArrayList != null && stringArrayList.size() > 0 && stringArrayList.get(0) != null && stringArrayList2 != null && stringArrayList2.size() > 0 && stringArrayList2.get(0) != null){
							// Example: stable "turn on" and unstable " the light " give "turn on
							// the light", which replaces the first stable entry.
							String str = stringArrayList.get(0).trim() + " " + stringArrayList2.get(0).trim();
							str = str.trim();
							stringArrayList.set(0, str);
					}
				}
				delegate.onResults(lastResults);
			}else{
				delegate.onError(error);
			}
			
		}
	}

	@Override
	public final void onEvent(int eventType, Bundle params) {
		delegate.onEvent(eventType, params);
	}

	@Override
	public final void onPartialResults(Bundle partialResults) {
		this.lastResults = partialResults;
		delegate.onPartialResults(partialResults);
	}

	@Override
	public final void onReadyForSpeech(Bundle params) {
        Log.d(getClass().getName(), "onReadyForSpeech");
		this.lastResults = null;
		this.errorHandled = false;
		delegate.onReadyForSpeech(params);
	}

	@Override
	public final void onResults(Bundle results) {
		delegate.onResults(results);
	}

	@Override
	public final void onRmsChanged(float rmsdB) {
		delegate.onRmsChanged(rmsdB);
	}

}
