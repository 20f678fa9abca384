/*
 * Waits for the account chooser's result under request code 1601, which
 * GoogleAccountHelper.authenticate starts. On RESULT_OK it saves the picked account name, drops
 * the old token and fetches a new one. Any other result code reports onCancel.
 */
package yourapp24.android.account;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

final class ChooserResultListener implements ActivityResultCallback
{
	final GoogleAccountHelper owner;
	private final AuthCallback callback;
	
	ChooserResultListener(GoogleAccountHelper owner, AuthCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1601)
        {
            // The listener removes itself on every result, so a later sign-in gets only its own.
            owner.host.removeListener(this);
            if (resultCode == Activity.RESULT_OK)
            {
            	String userName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                owner.authPreferences.setUser(userName);
              	// This runs before the fetch, so the previous account's token is invalidated
              	// rather than left stored for the new user.
              	owner.signOut();
               	owner.fetchAuthToken(callback);               
            } 
            else
            {
            	if (callback != null)
            		callback.onCancel();
            }
        }
	}
}
