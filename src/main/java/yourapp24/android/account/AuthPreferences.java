/*
 * Stores the chosen account name and its latest auth token in the private "auth" shared
 * preferences file, under the keys "user" and "token". Both getters return null while nothing has
 * been stored.
 */
package yourapp24.android.account;

import android.content.Context;
import android.content.SharedPreferences;

public final class AuthPreferences	
{
	private SharedPreferences preferences;
	
	public AuthPreferences(Context context)
	{
		this.preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
	}

	public final String getUser() 
	{
		return preferences.getString("user", null);
	}

	public final void setUser(String user) 
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user", user);
		// commit writes synchronously, so the new value is stored by the time the setter returns.
		editor.commit();
	}

	public final String getToken() 
	{
		return preferences.getString("token", null);
	}

	public final void setToken(String token) 
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("token", token);
		editor.commit();
	}
}
