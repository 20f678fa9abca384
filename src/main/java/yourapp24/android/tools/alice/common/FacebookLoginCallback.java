/*
 * Receives the outcome of a Facebook login started from the settings screen and tells the user
 * with a short toast. On success the token is saved as described below. On failure the returned
 * message is appended to the failure text after a colon.
 */
package yourapp24.android.tools.alice.common;

import android.widget.Toast;
import yourapp24.android.system.Preferences;
import yourapp24.android.tts.FacebookCallback;

final class FacebookLoginCallback implements FacebookCallback {

	final Einstellungen settings;
	FacebookLoginCallback(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public void onSuccess() {
		// Stores the access token held by facebookShare under facebookToken.
		Preferences.putString("facebookToken", settings.facebookShare.getAccessToken());
		Toast.makeText(settings.activity, settings.activity.getString(StringIds2.facebook_login_success), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(settings.activity, settings.activity.getString(StringIds2.facebook_login_failed)+": "+message, Toast.LENGTH_SHORT).show();
	}

}
