/*
 * Drives one platform SpeechRecognizer, held in a static field shared with
 * DestroyRecognizerRunnable and the task runnables. startListening builds a recognizer intent
 * tuned to the installed recognition service and to caption mode, installs a SpeechListener as the
 * current callback, then queues destroy of the previous recognizer and a StartListeningTask, both
 * through runOnMainThread so they run in that order. stopListening queues a ResetRecognizerTask,
 * cancel also sets ignoreResults, and destroy clears listening at once and tears down on the main
 * thread. Start and end beeps play through a MediaPlayer only when the googleSearchPackage service
 * is not active.
 */
package yourapp24.android.system.speech;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yourapp24.android.system.AppManager;
import yourapp24.view.listener.ListListener;
import yourapp24.view.listener.PlaybackListener;
import yourapp24.view.listener.VolumeListener;

/**
 * Single shared wrapper around the platform SpeechRecognizer. startListening starts a session,
 * stopListening stops it, and destroy tears the recognizer down.
 */
public final class SystemSpeechRecognizer
	implements PlaybackListener {

	private static SystemSpeechRecognizer instance = null;
	/**
	 * Static, so it outlives instances; DestroyRecognizerRunnable reads it directly and does
	 * nothing while it is null.
	 */
	static SpeechRecognizer recognizer = null;

	public static String voiceSearchPackage = "com.google.android.voicesearch";
	public static String googleSearchPackage = "com.google.android.googlequicksearchbox";
	/**
	 * Service kinds chosen in the constructor from the googleSearchPackage version; only
	 * SERVICE_GOOGLE_SEARCH changes behaviour here, by turning on partial results.
	 */
	public static int SERVICE_UNKNOWN = 0;
	public static int SERVICE_VOICE_SEARCH = 1;
	public static int SERVICE_GOOGLE_SEARCH = 2;

	MediaPlayer beepPlayer;
	private String language;
    RecognitionListener recognitionListener;

    long listenStartTime;

    ListenerDispatcher listenerGroup;
    public boolean listening = false;

    /**
     * The sounds played when listening starts and ends (raw resource ids), -1 for none; set by
     * setStartSound and setEndSound.
     */
    int startSound = -1;
    int endSound = -1;
    /**
     * Cleared by startListening and set by cancel.
     */
    boolean ignoreResults = false;

    private Context context;
    protected int serviceType = SERVICE_UNKNOWN;
    protected Boolean available = null;
    /**
     * stopping is set by endSpeech; restarting is cleared by startListening.
     */
    boolean stopping = false;
    boolean restarting = false;

	private SystemSpeechRecognizer(Context context){
		this.context = context;
		ComponentName service = findGoogleRecognitionService(context);
		// Only a recognition service from googleSearchPackage gets a type; any other service
		// leaves SERVICE_UNKNOWN.
		if(service!= null && service.getPackageName().equals(googleSearchPackage)){
			int versionCode = AppManager.getVersionCode(context, googleSearchPackage);
			if(versionCode == -1){
				serviceType = SERVICE_UNKNOWN;
			}else if(versionCode <= 300400280){
				serviceType = SERVICE_VOICE_SEARCH;
			}else{
				serviceType = SERVICE_GOOGLE_SEARCH;
			}
		}
		// A null listener is ignored, so listenerGroup stays null until a real listener is added.
		addListener(null);
	}

	public static SystemSpeechRecognizer obtain(Context context){
		return getInstance(context);
	}

	private void restrictToGoogleService(Intent recognizerIntent){
        try{
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(recognizerIntent, 0);
            if(queryIntentActivities != null){
                // Every matching activity overwrites the component, so the last
                // com.google.android. activity in query order wins; the intent is left unbound
                // when none match.
                for(int i = 0; i < queryIntentActivities.size(); i++){
                    ResolveInfo activityResolveInfo = queryIntentActivities.get(i);
                    ActivityInfo activityInfo = activityResolveInfo.activityInfo;
                    if(activityInfo.packageName.startsWith("com.google.android.")){
                        ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                        recognizerIntent.setComponent(componentName);
                    }
                }
            }
        }catch(Throwable t){
            // doesn't matter
        }
	}

    public static SystemSpeechRecognizer getInstance(Context context) {
        if (instance == null) {
                instance = new SystemSpeechRecognizer(context);
        }
        // The context is replaced on each call, so the latest caller's context is used for service
        // lookups, intents and the main-looper check.
        instance.context = context;
        return instance;
    }

    /**
     * Stops and releases a beep that is still playing, so that it neither overlaps the next one
     * nor reaches the microphone.
     */
    public static void reset() {
        // Does nothing before any instance exists or when no beep player is held.
        if (instance != null && instance.beepPlayer != null) {
            try {
                instance.beepPlayer.stop();
                instance.beepPlayer.release();
            } catch (Throwable t) {
            }
            instance.beepPlayer = null;
        }
    }

    /**
     * Ends the session for good: it stops and cancels the recognizer, and results or errors that
     * still arrive restart nothing.
     */
    public final void cancel() {
        // Set before stopListening so it is already true when the reset task queued there runs.
        ignoreResults = true;
        stopListening(true);
    }

    /** Marks that a stop is pending: the recognizer has been told to stop and results may follow. */
    static void endSpeech(SystemSpeechRecognizer service) {
        service.stopping = true;
    }

    public static boolean isAvailable(Context context){
    	// Three checks in order: an activity for ACTION_RECOGNIZE_SPEECH, a recognition service
    	// from a com.google.android. package, then the platform's own availability check; the
    	// first hit returns true.
    	List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
    	if(queryIntentActivities.size() > 0){
    		return true;
    	}else if(findGoogleRecognitionService(context) != null){
    		return true;
      	}else if(SpeechRecognizer.isRecognitionAvailable(context)){
    		return true;
    	}
    	return false;
    }

    public static boolean isGoogleServiceActive(Context context){
    	ComponentName service = findGoogleRecognitionService(context);
    	if(service!= null && service.getPackageName().equals(googleSearchPackage)){
    		return true;
    	}
    	return false;
    }

    private static ComponentName findGoogleRecognitionService(Context context){
        ComponentName componentName = null;
        try{
            List<ResolveInfo> queryIntentSearchActivities = context.getPackageManager().queryIntentServices(new Intent("android.speech.RecognitionService"), 0);
            if(queryIntentSearchActivities != null){
                for(int i = 0; i < queryIntentSearchActivities.size(); i++){
                    ResolveInfo activityResolveInfo = queryIntentSearchActivities.get(i);
                    ServiceInfo serviceInfo = activityResolveInfo.serviceInfo;
                    // Unlike restrictToGoogleService, the first matching service wins; null comes
                    // back when none match or the query throws.
                    if(serviceInfo.packageName.startsWith("com.google.android.")){
                        componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);
                        return componentName;
                    }
                }
            }
        }catch(Throwable t){
        }

        return componentName;
    }

    /**
     * Base intent for every session: free-form model, up to 8 results and profanity filter off.
     * The language comes from setLanguage and may be null.
     */
    private Intent buildRecognizerIntent(){
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 8);
        try{
        	intent.putExtra("calling_package", context.getPackageName());
        }catch(Throwable t){
        }
        // An empty list of extra languages by default; startListening replaces it when the
        // googleSearchPackage service is active.
        intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{});
        intent.putExtra("android.speech.extra.PROFANITY_FILTER", false);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        return intent;
    }

    protected final SpeechRecognizer createRecognizer(){
    	SpeechRecognizer result;
    	ComponentName service = findGoogleRecognitionService(context);
    	// Binds to the found service component when there is one, otherwise to the platform
    	// default with the application context.
    	if(service!= null){
    		result = SpeechRecognizer.createSpeechRecognizer(context, service);
    	}else{
    		result = SpeechRecognizer.createSpeechRecognizer(context.getApplicationContext());
    	}
    	return result;
    }

    @Override
    public final void setStartSound(int resId) {
    	// Zero or negative resource ids set startSound to -1.
    	if(resId > 0){
    		startSound = resId;
    	}else{
    		startSound = -1;
    	}
    }

    public final void runOnMainThread(Runnable runnable) {
        // Off the main thread the runnable is posted to the main looper; on it, the runnable runs
        // at once before this returns. Either way, runnables passed from the same thread run in
        // the order passed.
        if(Thread.currentThread() != context.getMainLooper().getThread()){
            new Handler(context.getMainLooper()).post(runnable);
        }else{
            runnable.run();
        }
    }

    @Override
    public final void setLanguage(String languageCode) {
    	language = languageCode;
    }

	@Override
	public final void startListening(ListListener listener) {
		startListening(listener, false);
	}

	@Override
	public final void startListening(ListListener listener, boolean caption) {
    	// A running session is stopped with mute before the new session's flags are reset.
    	if(listening){
    		stopListening(true);
    	}
    	restarting = false;
        ignoreResults = false;

        final Intent intent = buildRecognizerIntent();
        if(!caption){
            // Without the googleSearchPackage service, speech must last at least 4000 ms and 4000
            // ms of possibly-complete silence is allowed; with it, extra languages, suggestions,
            // dictation mode and beep suppression are requested.
            if(!isGoogleServiceActive(context)){
                intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 4000L);
                intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 4000L);
            }else{
                intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new ArrayList(Arrays.asList(new String[]{"de-DE","en-US","hi-IN"})));
                intent.putExtra("android.speech.extra.SUGGESTIONS_ENABLED", true);
                intent.putExtra("android.speech.extra.MODE", 1);
                intent.putExtra("android.speech.extra.BEEP_SUPPRESSED", true);
                // This value is overwritten below by partialResults.
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);
                intent.putExtra("android.speech.extra.DICTATION_MODE", true);
            }
        }else{
            // Caption sessions use 100000 ms, that is 100 s, for every silence and minimum-length
            // window, so the session stays open through pauses.
            intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 100000L);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 100000L);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 100000L);
            intent.putExtra("android.speech.extra.DICTATION_MODE", true);
        }

        boolean partialResults = true;
        // Partial results are on for captions and for SERVICE_GOOGLE_SEARCH; a non-caption session
        // with SERVICE_VOICE_SEARCH or SERVICE_UNKNOWN gets false, even when isGoogleServiceActive
        // chose the branch above.
        if(!caption && serviceType != SERVICE_GOOGLE_SEARCH){
            partialResults = false;
        }
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults);

        // Runs after all extras are set and changes only the component, binding the intent to a
        // com.google.android. activity if one resolves.
        restrictToGoogleService(intent);

        RecognitionListener recognitionListenerLocal = new SpeechListener(this, listener, caption);
		// Stored on the instance so DestroyRecognizerRunnable can report onError(-1) to this
		// session's listener.
		this.recognitionListener = recognitionListenerLocal;

    	listenStartTime = System.currentTimeMillis();
    	// Queued before StartListeningTask, so the previous recognizer is torn down before the new
    	// session starts.
    	destroy(false);
    	runOnMainThread(new StartListeningTask(this, intent, listener));
	}

	public final void addListener(VolumeListener listener){
		if(listener != null){
			if(listenerGroup == null){
				listenerGroup = new ListenerDispatcher(context);
			}
			listenerGroup.addListener(listener);
		}
	}

	@Override
	public final void destroy(boolean notify) {
		// Cleared on the calling thread at once, while the teardown itself may run later on the
		// main thread.
		listening = false;
		runOnMainThread(new DestroyRecognizerRunnable(this, notify));
	}

	public final void onStop() {
		destroy(false);
	}

	@Override
	public final void setEndSound(int resId) {
		// Same rule as setStartSound: 0 or a negative id means no end sound, stored as -1.
		if(resId > 0){
			endSound = resId;
		}else{
			endSound = -1;
		}
	}

    public final void removeListener(VolumeListener listener){
    	if(listenerGroup != null && listener != null){
    		listenerGroup.removeListener(listener);
    	}
    }

    @Override
    public final void stopListening(boolean mute) {
    	Log.d("SystemSTT", "stopListening(" + mute + ")");
    	runOnMainThread(new ResetRecognizerTask(this, mute));
    }

    @Override
    public final boolean isListening(){
    	return listening;
    }

    public final void playBeep(int resId){
    	// No beep for resource id -1 or while the googleSearchPackage service is active.
    	if(resId != -1 && !isGoogleServiceActive(context)){
    		try{
    			beepPlayer = MediaPlayer.create(context, resId);
    			if(beepPlayer != null){
    				// 0.15 is the left and right volume on the 0 to 1 scale.
    				beepPlayer.setVolume(0.15f, 0.15f);
    				beepPlayer.setOnPreparedListener(new StartPlaybackListener(this));
    				beepPlayer.setOnCompletionListener(new StopPlaybackListener(this));
    				// MediaPlayer.create returns a player that is already prepared, so the
    				// prepared listener is not fired by the player and is invoked directly to
    				// start playback.
    				new StartPlaybackListener(this).onPrepared(beepPlayer);
    			}
    		}catch(Throwable t){
    		}
    	}
    }

}
