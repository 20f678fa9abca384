/*
 * Set the listener and keywords, then start; stop ends with a result, cancel without one, and
 * release ends use.
 */
package org.evvotor;

/**
 * A speech recognizer of the SDK.
 */
public interface RecognizerEngine {
	void setResultListener(RecognitionCallback callback);

	void setKeywords(String[] keywords);

	void start(RecognitionRequest request);

	void stop();

	void cancel();

	void release();
}
