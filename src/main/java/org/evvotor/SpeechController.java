package org.evvotor;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.util.Vector;

import org.evvotor.beans.ApiException;
import org.evvotor.util.AppUtils;
import org.evvotor.voice.ApiConfig;
import org.evvotor.voice.SpeechPlayer;

/**
* 
* Controls speech playback and notifies registered listeners of playback events.
* 
*/
public final class SpeechController {

	/** Application context */
  Context context;
  String apiKey;
	/** AudioManager for the playback stream */
	AudioManager audioManager;
	/** Info about the current playback, or null */
	PlayInfo playInfo = null;
	private int maxRetries = 3;
		
	String trackName;

	SpeechPlayer engine;

  PlaybackListener listener = null;
	ResultListener resultListener = null;;
	TrackThread track;
	ItemList recognizer = null;
	private boolean recognizing = false;
	private boolean paused = false;
	
	boolean playing = false;
	Vector listeners = new Vector();
	private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);
	private MediaPlayer.OnErrorListener errorListener = new PlaybackErrorListener(this);
	StateChangeListener stateListener = new RecognitionStateListener(this);
	/** Shared instance */
	private static SpeechController instance = null;
	
	private boolean timedOut = false;
	private Thread recognizeThread;
	/** Player position when playback was last stopped */
	private int lastRequestCode = -1;
	private boolean busy = false;
	BaseActionHandler callback = null;
	/** Last posted event dispatch thread */
	private Thread playThread;

	private SpeechController(Context context, String key) throws ApiException
	{
		// The key must be non-null and exactly 32 characters, or ApiException is thrown.
		if (key == null || key.length() != 32)
		{
			throw new ApiException();
		}
		
		apiKey = key;
		this.context = context;
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// The player is built from the configured API URL and this key, and the voice comes from
		// app settings.
		engine = SpeechPlayer.getInstance(ApiConfig.getApiUrl(context), key);
		engine.setVoice(AppUtils.getVoice(context));
		
	}

	/**
	 * Retrieves the shared instance
	 * 
	 * @param activity   activity
	 * @throws ApiException
	 */
	public static SpeechController getInstance(Activity activity) throws ApiException 
	{
	
		// The singleton holds the application context, not the activity. Each later call replaces
		// the stored context.
		Context context = activity.getApplicationContext();
    if( instance == null)
    {
      instance = new SpeechController(context, AppUtils.getApiKey(context));
      // The volume control stream is set only on the activity that first creates the instance.
      activity.setVolumeControlStream(ApiConfig.defaultStreamType);
    }
    
    else {
      instance.context = context;
    }
      
		return instance;
	}

	/**
	 * Retrieves the current position of the player
	 */
	public final int getStatus()
	{	 
	  // This is the player position, read from the shared SpeechPlayer.
	  return SpeechPlayer.getPosition();
	}
	
	/**
	 * The thread is never started. It is posted as a Runnable to the main looper, so listeners run
	 * on the main thread. The last one posted is kept in playThread.
	 */
	final Thread postEvent(PlayEvent e, Object data) {
	  playThread = new EventDispatchThread(this, e, data);
	  
	  new Handler(context.getMainLooper()).post(playThread);
	  
	  return playThread;
  }

	/**
	 * Adds a PressListener to notify when playback starts or fails
	 * 
	 * @param listener a PressListener to notify
	 */		
	public final void addListener(PressListener listener)
	{
		// Listeners go into a raw Vector that EventDispatchThread casts to PressListener. Adding
		// one twice notifies it twice.
		listeners.add(listener);
	}

	/**
	 * Stops playback and notifies listeners that playback was canceled
	 */
	public final void stop()
	{
	  if (this.engine.isPlaying()) {
	    
			int position = SpeechPlayer.getPosition();
			
			// Only stop while the position is below the play limit, if one is set
			if (playInfo == null || playInfo.limit <= 0 || position < playInfo.limit) {
				// The position at which playback was cut is kept in lastRequestCode.
				lastRequestCode = position;
				
				SpeechPlayer.stopIfPlaying();
				
				playing = true;
				
				new StopPlaybackThread(this).start();
			}

	  } 
	  else if(engine.isReleased() && !playing) {
	    
	      engine.requestStop();
	    
	  }
    // Solo is cleared and PLAY_CANCELED is posted on every path, even when nothing was playing.
    audioManager.setStreamSolo(ApiConfig.defaultStreamType, false);
    postEvent(PlayEvent.PLAY_CANCELED, null);
	  
	  // This second check runs after the stop above has already been attempted.
	  if (this.engine.isPlaying())
	  {
	    SpeechPlayer.stop();
	  }
	  
	  else if(recognizeThread != null)
	  {
	    recognizeThread.interrupt();
	  }
 }
	

	/**
	 * Removes a PressListener from the set of components to notify when
	 * playback starts or fails
	 * 
	 * @param listener a PressListener to remove
	 */		
	public final void removeListener(PressListener listener)
	{
		// Removes only the first occurrence if the listener was added more than once.
		listeners.remove(listener);
	}



}
