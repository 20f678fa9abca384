/*
 * Listener with separate methods for an activity that returned and one that was cancelled.
 */
package yourapp24.android.system;

/**
 * Told when a started activity (such as the e-mail app) has returned.
 */
public interface ResultListener {
	void onResult();

	void onCancel();
}
