/*
 * Implementations get onComplete on success and onError on failure, with no details.
 */
package yourapp24.android.system;

/**
 * Told when a connection change has completed or failed.
 */
public interface CompletionListener {
	void onComplete();

	void onError();
}
