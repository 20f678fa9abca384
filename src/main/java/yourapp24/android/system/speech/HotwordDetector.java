/*
 * Keyword spotting built on a Pocketsphinx recognizer, with one shared instance made by create.
 * start stores the keyphrase and listener; the first call hands setup to HotwordInitTask, which
 * creates the recognizer and then calls restart, while later calls go through resume. The
 * hypothesis callback compares hyp.a() with keyphrase and reports onDetected, and pause and stop
 * go through stopRecognizer, which clears detecting. The flags detecting, initialized and
 * stopRequested are shared with HotwordInitTask and decide whether restart may run.
 */
package yourapp24.android.system.speech;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * This detector is implemented using Pocketsphinx.
 */
public final class HotwordDetector
	implements edu.cmu.pocketsphinx.e {

	protected String keyphrase;
	protected HotwordListener listener;
	protected Context context;

	protected boolean detecting = false;
	protected boolean initialized = false;
    protected File rawLogFile = null;
    boolean rawLogEnabled = false;
    /**
     * Null from the start of HotwordInitTask until a stop or restart, true after stopRecognizer,
     * false after restart; HotwordInitTask restarts only when it is not true, so a pause during
     * setup keeps detection off.
     */
    protected Boolean stopRequested = null;
    private static HotwordDetector instance = null;

	/**
	 * Size of the bundled sync assets as returned by AssetSizer, computed once by HotwordInitTask
	 * and shared by every instance; -1 means not yet computed.
	 */
	static long syncVersion = -1;
	edu.cmu.pocketsphinx.f recognizer;

	private HotwordDetector(Context context) {
		this.context = context;
	}

	public static HotwordDetector create(Context context){
		// A detecting old instance is stopped before the static reference moves to the new
		// instance.
		if(instance != null && instance.detecting){
			instance.stopRecognizer();
		}
		instance = new HotwordDetector(context);
		return instance;
	}

	// starts the given search once initialized, unless it is already running
	void restart(String keyword){
    	stopRequested = false;
		// Calls before setup finishes are dropped; HotwordInitTask calls restart itself once
		// initialized is set.
		if(recognizer != null && initialized && !detecting){
	    	stopRecognizer();
			detecting = recognizer.a(keyword);
		}
	}

	public static boolean isWordInDictionary(Context context, String word)
		throws IOException {
		boolean result = false;
		edu.cmu.pocketsphinx.a_2 assets = new edu.cmu.pocketsphinx.a_2(context);
		File assetDir = assets.a();
		File modelPath = new File(assetDir, "models");
        File dictFile = new File(modelPath, "dict/cmu07a.dic");
        if(!dictFile.exists()){
        	assets.b();
        }
        // See if the word is in the dictionary
        String patternString = "(?m)^(" + Pattern.quote(word.toLowerCase(Locale.getDefault()) + "\t") + ")";
        Scanner scanner = new Scanner(dictFile);
        // A horizon of 0 lets the search scan the whole file.
        String match = scanner.findWithinHorizon(Pattern.compile(patternString), 0);
        scanner.close();
        if(match != null){
        	result = true;
        }
        
        return result;
	}

	private void stopRecognizer(){
		stopRequested = true;
		if(recognizer != null){
			try{
				recognizer.a();
			}catch(Throwable t){
			}
            detecting = false;
		}
	}

    public final void stop(){
    	if(recognizer != null){
        	Log.d("HotwordDetector", "stopping");
    		stopRecognizer();
    		recognizer.b();
    	}
    }

	@Override
	public final void a(Exception e){
        System.out.println(e.getMessage());
        if(listener != null){
            listener.onDetectionError();
        }
    }

	@Override
    public final void a(edu.cmu.pocketsphinx.d hyp){
    	if(hyp != null){
    		String hypothesisText = hyp.a();
    		int hypothesisScore = hyp.b();
    		Log.d("HotwordDetector", hypothesisText + " " + hypothesisScore);
    		// Only an exact, case-sensitive match with keyphrase counts, and detection is stopped
    		// before onDetected is called.
    		if(hypothesisText.equals(keyphrase)){
    			stopRecognizer();
    			if(listener != null){
    				listener.onDetected();
    			}
    		}
    	}
    }

	public final void start(String keyphrase, HotwordListener listener){
    	this.keyphrase = keyphrase;
    	this.listener = listener;
    	if(recognizer == null){
        	Log.d("HotwordDetector", "starting");
    		new HotwordInitTask(this).execute();
    	}else{
    		resume();
    	}
    }
    
    public final void resume(){
    	Log.d("HotwordDetector", "resuming");
    	if(recognizer != null){
    		recognizer.a("wakeup", keyphrase);
    	}
    	restart("wakeup");
    }
    
    public final void pause(){
    	Log.d("HotwordDetector", "pausing");
    	stopRecognizer();
    }
    
    public final boolean isDetecting(){
    	return detecting;
    }

}
