package yourapp24.android.system;

/**
 * Notifies that an action is complete.
 * 
 */
public abstract class ActionCallback {
	/**
	 * Called when the operation is completed.
	 */
	abstract public void onComplete();
}
