package yourapp24.android.system;

/**
 * Defines a result listener registry.
 * 
 */
public interface ResultListenerRegistry {
	/**
	 * Adds a result listener to receive the onActivityResult callback.
	 * 
	 * @param resultListener
	 *            the result listener
	 */
	void addListener(ActivityResultCallback resultListener);

	/**
	 * Removes a result listener.
	 * 
	 * @param resultListener
	 *            the result listener
	 */
	void removeListener(ActivityResultCallback resultListener);
}
