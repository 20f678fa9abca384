package org.evvotor;

/**
 * Receives the results of a speech recognition
 *
 */
public abstract class RecognitionCallback 
{
	/**
	 * Called with the result of a speech recognition.
	 * 
	 * @param result      A RecognitionResult object describing the results of the recognition
	 */
	public abstract void onResult(RecognitionResult result);
}
