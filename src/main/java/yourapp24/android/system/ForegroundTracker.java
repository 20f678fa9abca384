package yourapp24.android.system;

import android.app.Activity;
import android.util.Log;

/**
 * Determines, if the apps activities are in foreground (visible).
 * 
 */
public final class ForegroundTracker {
	/**
	 * getInstance has no locking, so it relies on being called from one thread.
	 */
	private static ForegroundTracker instance;

	/** The activity count in foreground. */
	private int activityCount = 0;

	/**
	 * Gets the single instance.
	 * 
	 * @return single instance of ForegroundTracker
	 */
	public static ForegroundTracker getInstance() {
		if (instance == null) {
			instance = new ForegroundTracker();
		}
		return instance;
	}

	/**
	 * Increments activity count.
	 * 
	 * @param activity
	 *            the activity
	 */
	public final void onActivityStarted(Activity activity) {
		Log.d("BackgroundManager",
				"activityStart: " + activity.getClass().getSimpleName());
		// Each onActivityStarted must be paired with one onActivityStopped, or the count drifts
		// and isInForeground stays wrong for the rest of the process.
		activityCount++;
	}

	/**
	 * Decrements activity count.
	 * 
	 * @param activity
	 *            the activity
	 */
	public final void onActivityStopped(Activity activity) {
		Log.d("BackgroundManager",
				"activityStop: " + activity.getClass().getSimpleName());
		activityCount--;
	}

	/**
	 * Determines whether the app is in foreground.
	 * 
	 * @return true, if the app is in foreground
	 */
	public final boolean isInForeground() {
		// True while at least one started activity has not yet stopped.
		boolean result = (activityCount > 0) ? true : false;
		Log.d("BackgroundManager", "isAppInForeground=" + result);
		return result;
	}
}
