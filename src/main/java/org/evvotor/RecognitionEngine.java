/*
 * Lazily created single instance that records the keywords, the result callback and whether a
 * session is open, with no recognizer behind it. start only opens the session; stop closes it and,
 * if a callback is set, reports one empty result.
 */
package org.evvotor;

import android.content.Context;

/**
 * The SDK's shared recognizer. This build has no recognition service for it: a session that is
 * stopped reports an empty result (no text, confidence 0), one that is cancelled reports none.
 */
public final class RecognitionEngine implements RecognizerEngine {
	private static RecognitionEngine instance;
	private Context context;
	private RecognitionCallback callback;
	private String[] keywords;
	private boolean listening;

	private RecognitionEngine(Context context) {
		this.context = context;
	}

	public static RecognitionEngine getInstance(Context context) {
		// The first context wins: later calls return the same instance with its old context until
		// reload replaces it.
		if (instance == null) {
			instance = new RecognitionEngine(context);
		}
		return instance;
	}

	/** Drops the running session and takes the new context. */
	public static void reload(Context context) {
		getInstance(context).cancel();
		instance.context = context;
	}

	@Override
	public void setResultListener(RecognitionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}

	@Override
	public void start(RecognitionRequest request) {
		listening = true;
	}

	@Override
	public void stop() {
		// A stop without a prior start, or a second stop, reports nothing.
		if (listening) {
			listening = false;
			if (callback != null) {
				callback.onResult(new RecognitionResult(null, 0f));
			}
		}
	}

	@Override
	public void cancel() {
		listening = false;
	}

	@Override
	public void release() {
		cancel();
		callback = null;
	}
}
