package org.evvotor;

import android.content.Context;

import org.evvotor.beans.ApiException;
import org.evvotor.util.AppUtils;

/**
*
* Forwards recognizer calls to the shared recognition engine.
*
*/
public final class SpeechRecognizerProxy implements RecognizerEngine {

	private String apiKey;
	private static SpeechRecognizerProxy instance = null;
	private RecognizerEngine delegate;
	private RecognitionEngine engine;

	private SpeechRecognizerProxy(Context context, String key) throws ApiException
	{
 		// The key must be non-null and exactly 32 characters, or ApiException is thrown.
 		if (key == null || key.length() != 32)
		{
			throw new ApiException();
		}
		
		apiKey = key;
		engine = RecognitionEngine.getInstance(context);
		delegate = engine;
	}

	@Override
	public final void setResultListener(RecognitionCallback callback)
	{
		try {
			// Any exception from the delegate is printed and swallowed, so a failed call is not
			// reported to the caller.
			delegate.setResultListener(callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setKeywords(String[] keywords) {
		delegate.setKeywords(keywords);
		
	}

	@Override
	public final void start(RecognitionRequest request) {
		// delegate is also assigned in the constructor, so calls made before start reach the
		// engine.
		delegate = engine;
		delegate.start(request);
	}

	@Override
	public final void stop() {
		delegate.stop();
		
	}

	@Override
	public final void cancel() {
		delegate.cancel();		
	}
	
	@Override
	public final void release() {
	  delegate.release();
    }

	/**
	 * Retrieves the shared instance, reloading the engine if it already exists
	 * 
	 * @param context   activity
	 * @throws ApiException
	 */
	public static SpeechRecognizerProxy getInstance(Context context) throws ApiException 
	{
		String key = AppUtils.getApiKey(context);
		
		// Only the first call checks the key. Later calls reload the engine and store the new key
		// without that check.
		if( instance == null)
		{
		  instance = new SpeechRecognizerProxy(context, key);
		}
		
		else {
		  
		  RecognitionEngine.reload(context);
		  instance.apiKey = key;

		}
		
		return instance;
		
	}

}
