/*
 * Handles AccountManager's answer to the token request made by GoogleAccountHelper.fetchAuthToken.
 * If the bundle carries a launch intent, the user must act on it first. The intent then starts
 * under request code 1993, and an AuthResultListener retries the fetch when that result arrives.
 * Otherwise the token is saved and the caller gets the whole bundle. A cancellation is reported
 * through onError, and any other failure also shows a toast.
 */
package yourapp24.android.account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import yourapp24.resources.StringResources;

public final class AuthTokenCallback implements AccountManagerCallback<Bundle>
{
	final GoogleAccountHelper helper;
	/**
	 * AuthResultListener reads this same caller, either to retry the fetch or to report the
	 * cancel.
	 */
	AuthCallback callback;
	
	public AuthTokenCallback(GoogleAccountHelper helper, AuthCallback callback)
	{
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public final void run(AccountManagerFuture<Bundle> result)
	{
		try
		{
			Bundle bundle = result.getResult();
			
			Intent launch = (Intent) bundle.get(AccountManager.KEY_INTENT);
            if (launch != null)
            {
            	helper.activity.startActivityForResult(launch, 1993);
            	helper.host.addListener(new AuthResultListener(this));
            } 
            else 
            {
            	String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
            	helper.authPreferences.setToken(token);
            	if (callback != null)
            		callback.onResult(bundle);
            }          
		}
		catch(OperationCanceledException ex)
		{
			if (callback != null)
				callback.onError(ex.getMessage());
		}
		catch (Throwable ex)
		{
			Toast.makeText(helper.activity.getBaseContext(), helper.activity.getResources().getString(StringResources.authTokenError), Toast.LENGTH_LONG).show();
			if (callback != null)
				callback.onError(ex.getMessage());
		}
	}
}
