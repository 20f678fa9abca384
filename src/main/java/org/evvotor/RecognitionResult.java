package org.evvotor;

/**
 * The result object of a speech recognition.
 *
 */

public final class RecognitionResult 
{
	/** The words recognized */
	private String text = null;
	/** A float value describing the confidence of the recognition */
	private float confidence;
	
	/**
	 * Values are stored as given; text may be null and confidence is not range-checked.
	 */
	public RecognitionResult(String text, float confidence)
	{
		this.text = text;
		this.confidence = confidence;
	}
	
	public final String getText() 
	{
		return text;
	}
	
	public final float getConfidence()
	{
		return confidence;
	}
}
