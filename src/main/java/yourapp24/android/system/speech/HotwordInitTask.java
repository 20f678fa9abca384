/*
 * Sets up the Pocketsphinx recognizer for a HotwordDetector off the main thread. initialize prunes
 * a sync directory that is smaller than the bundled assets, resolves the asset and model
 * directories, fills a configuration, creates the recognizer and hands it the detector and the
 * wakeup keyphrase, returning any failure or null. onPostExecute then reports an error, or marks
 * the detector initialized and calls restart unless a stop was requested meanwhile.
 */
package yourapp24.android.system.speech;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import yourapp24.android.system.ContextUtils;
import yourapp24.android.system.image.AssetSizer;
import yourapp24.util.FileUtils;

final class HotwordInitTask
    extends AsyncTask {

	final HotwordDetector detector;
	
	HotwordInitTask(HotwordDetector detector){
		super();
		this.detector = detector;
	}
	
    @Override
    protected final Object doInBackground(Object... params) {
    	return initialize();
    }

    private Exception initialize() {
    	try{

    		// Clears any stop left from an earlier run, so only a pause or stop during this setup
    		// blocks the restart in onPostExecute.
    		detector.stopRequested = null;

			edu.cmu.pocketsphinx.a_2 assets = new edu.cmu.pocketsphinx.a_2(detector.context);
            File externalFilesDir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + detector.context.getPackageName() + "/files/sync");
            // drop synced files that are smaller than the bundled assets
            try{
		        long size = FileUtils.directorySize(externalFilesDir);
		        // Computed once per process and kept in the static field; later inits reuse it.
		        if(HotwordDetector.syncVersion == -1){
		        	HotwordDetector.syncVersion = AssetSizer.computeSize(detector.context.getAssets(), "sync");
		        }
		        if(size < HotwordDetector.syncVersion){
        			FileUtils.deleteRecursively(externalFilesDir);
		        }
            }catch(Throwable t){
            }
    		File assetDir = assets.b();
            // This path returns null, so onPostExecute takes the success branch; restart then does
            // nothing because recognizer is still unset. onDetectionError here runs on the
            // background thread.
            if(!assetDir.canRead()){
    			String format = String.format("Please check directory '%1$s'", assetDir.getAbsolutePath());
    			ContextUtils.runOnMainThread(detector.context, new ToastRunnable(detector, format));
                if(detector.listener != null){
                    detector.listener.onDetectionError();
                }
                return null;
            }
            File modelPath = new File(assetDir, "models");

            edu.cmu.pocketsphinx.m config = edu.cmu.pocketsphinx.m.a();

    		detector.rawLogFile = new File(assetDir, "rawLog");
    		// The raw log directory is wiped on every init and recreated only when rawLogEnabled
    		// is true.
    		if(detector.rawLogFile.exists()){
    			FileUtils.deleteRecursively(detector.rawLogFile);
    		}
            if(detector.rawLogEnabled ){
            	detector.rawLogFile.mkdirs();
	            config.a(detector.rawLogFile);
            }

            config.a("-hmm", (new File(modelPath, "hmm/en-us-semi")).getPath());
            // The same dictionary file that isWordInDictionary searches.
            config.a("-dict", (new File(modelPath, "dict/cmu07a.dic")).getPath());
            config.b("-kws_threshold");
            config.a("-remove_noise");

            // Failures here are returned, so onPostExecute reports an error and leaves
            // initialized false.
            try{
                detector.recognizer = config.b();
                detector.recognizer.a(detector);
                detector.recognizer.a("wakeup", detector.keyphrase);
            }catch(Throwable t){
                return new Exception(t);
            }

        }catch (Exception e) {
            return e;

        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {

        // A null result covers both success and the unreadable-directory path.
        if(((Exception)result) != null){
            if(detector.listener != null){
                detector.listener.onDetectionError();
            }

        }else{

        	Log.d("HotwordDetector", "initialized");
            detector.initialized = true;
            // A pause or stop during setup set stopRequested to true and keeps detection off;
            // initialized is still set so a later resume can start it.
            if(detector.stopRequested == null || !detector.stopRequested){
            	detector.restart("wakeup");
            }
        }

    }

}
