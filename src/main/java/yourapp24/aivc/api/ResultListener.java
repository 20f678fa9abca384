package yourapp24.aivc.api;

/**
 * This interface is responsible to send the completed objects/string/informations.
 */
public interface ResultListener
{

	/**
	 * Called when the current operation is completed.
	 *
	 * @param result
	 *            The final and completed object.
	 */
	void onResult(String result);
	
	/**
	 * Called when the current operation is done.
	 */
	void onDone();
}
