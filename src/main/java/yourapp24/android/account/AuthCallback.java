/*
 * Receives a sign-in's outcome: a result bundle, an error message or a cancel.
 */
package yourapp24.android.account;

import android.os.Bundle;

public interface AuthCallback
{
	public void onResult(Bundle result);
	public void onError(String message);
	public void onCancel();
}
