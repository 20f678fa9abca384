package yourapp24.android.system;

/**
 * Notifies the result of picking a contact.
 * 
 */
public interface ContactPickCallback {
	/**
	 * Called when a contact was picked.
	 * 
	 * @param index
	 *            the index of the contact
	 */
	void onContactPicked(String index);

	/**
	 * Called when the picking was canceled.
	 */
	void onCancel();
}
