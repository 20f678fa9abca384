package yourapp24.aivc.api;

/**
 * This interface is responsible to send the completed objects/string/informations.
 */
public interface ResultListener
{

	/**
	 * Called when the current operation has failed.
	 *
	 * @param message
	 *            The error message.
	 */
	void onError(String message);
	
	/**
	 * Called when the current operation is done.
	 */
	void onDone();
}
