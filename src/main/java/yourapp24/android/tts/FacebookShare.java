/*
 * Logs in and posts feed entries through the static facebook and facebookSession objects. Each
 * constructor call rebuilds both, so every instance uses the most recent pair. login registers a
 * SessionResultListener so the next activity result goes to the static onActivityResult, then runs
 * FacebookLoginTask on the UI thread; once FacebookLoginCallback sets loggedIn, login does
 * nothing.
 */
package yourapp24.android.tts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import yourapp24.android.system.ResultListenerRegistry;

public final class FacebookShare {
	public static com.a.a.a_2 facebookSession;
	public static com.a.a.f facebook;
	public static String appId;
	boolean loggedIn;
	Activity activity;
	ResultListenerRegistry listeners;

	public FacebookShare(final Activity activity, final ResultListenerRegistry listeners) {
		this.loggedIn = false;
		this.activity = activity;
		this.listeners = listeners;
		// appId is read only here, so it must hold its final value before the first instance is
		// built.
		facebook = new com.a.a.f(FacebookShare.appId);
		facebookSession = new com.a.a.a_2(FacebookShare.facebook);
	}

	public static void onActivityResult(final int n, final int n2, final Intent intent) {
		FacebookShare.facebook.a(n, n2, intent);
	}

	public static String getAccessToken() {
		return FacebookShare.facebook.b();
	}

	public final void postFeed(final String s, final String s2, final String s3, final String s4, final FacebookCallback facebookCallback) {
		final Bundle bundle = new Bundle();
		bundle.putString("name", "");
		bundle.putString("message", s);
		bundle.putString("caption", s2);
		bundle.putString("description", "");
		bundle.putString("link", s3);
		bundle.putString("picture", s4);
		// An empty string always compares equal to itself, so the request path is "me/feed".
		FacebookShare.facebookSession.a(String.valueOf(("".compareTo("") == 0) ? "me" : "") + "/feed", bundle, "POST", new FacebookFeedCallback(this, facebookCallback));
	}

	public final void login(final FacebookCallback facebookCallback) {
		if (!this.loggedIn) {
			if (this.listeners != null) {
				this.listeners.addListener(new SessionResultListener(this));
			}
			this.activity.runOnUiThread(new FacebookLoginTask(this, facebookCallback));
		}
	}

	public final boolean isLoggedIn() {
		return this.loggedIn;
	}

	static {
		FacebookShare.appId = "YOUR_FACEBOOK_APP_ID";
	}
}
