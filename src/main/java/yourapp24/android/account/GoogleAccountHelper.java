/*
 * Drives Google account sign-in for an activity. authenticate joins the scopes, registers a
 * ChooserResultListener and opens the account chooser. That listener saves the user and calls
 * fetchAuthToken, which finds the saved name among the device accounts and asks AccountManager for
 * an OAuth2 token, handled by AuthTokenCallback. Those callbacks reach this helper's fields
 * through package access. signOut invalidates the stored token and then clears it.
 */
package yourapp24.android.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import yourapp24.android.system.ResultListenerRegistry;

public final class GoogleAccountHelper 
{
	/**
	 * Written only by authenticate and read by fetchAuthToken.
	 */
	protected String scope;
	protected Activity activity;
	protected ResultListenerRegistry host;
	public AccountManager accountManager;
	protected AuthPreferences authPreferences;
	
	public GoogleAccountHelper(Activity activity, ResultListenerRegistry host)
	{
		this.activity = activity;
		this.host = host;
		this.accountManager = AccountManager.get(activity);
		this.authPreferences = new AuthPreferences(activity);
	}
	
	public final void signOut() 
    {  
        AccountManager accountManager = AccountManager.get(activity);
        accountManager.invalidateAuthToken("com.google", authPreferences.getToken());
        authPreferences.setToken(null);
    }
	
	public final void fetchAuthToken(AuthCallback callback)
	{
		String userName = authPreferences.getUser();
        Account availableAccounts[] = accountManager.getAccounts();
        Account account = null;
        for (Account cand : availableAccounts) {
            // A null saved user never equals an account name, so that case falls through to the
            // error below.
            if (cand.name.equals(userName)) {
                account = cand;
                break;
            }
        }
        if (account == null) {
            if (callback != null)
                callback.onError("No account matches the saved user name");
            return;
        }
        accountManager.getAuthToken(account, "oauth2:" + scope, null, activity, new AuthTokenCallback(this, callback), null);
	}
	
	public final void authenticate(String[] scopes, AuthCallback callback)
	{
		// Example: {"email", "profile"} gives "email profile", which is requested as "oauth2:email
		// profile". An empty array gives "oauth2:".
		scope = "";
		String separator = "";
		
		for (String cand : scopes)
		{
			scope += separator + cand;
			separator = " ";
		}
		
		try
		{
			Intent intent = AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google"}, false, null, null, null, null);
		
			// The listener is registered before the chooser starts, so it is already in the
			// registry when the result is dispatched.
			host.addListener(new ChooserResultListener(this, callback));
			activity.startActivityForResult(intent, 1601);
		}
		catch(Exception ex)
		{
			if (callback != null)
				callback.onError(ex.getMessage());
		}
	}
}
