package yourapp24.android.account;

import android.app.Activity;
import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

/**
 * Retries the token fetch after request 1993 returns RESULT_OK, else reports the cancel. Any
 * result of request 1993 unregisters it.
 */
final class AuthResultListener implements ActivityResultCallback 
{
	final AuthTokenCallback tokenCallback;
	
	AuthResultListener(AuthTokenCallback categoriesCallback)
	{
		this.tokenCallback = categoriesCallback;
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1993)
		{
			tokenCallback.helper.host.removeListener(this);
			if (resultCode == Activity.RESULT_OK)
				tokenCallback.helper.fetchAuthToken(tokenCallback.callback);
			else if (tokenCallback.callback != null)
				tokenCallback.callback.onCancel();
		}
	}
}
