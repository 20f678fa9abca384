package com.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the old Facebook Android SDK's session object (obfuscated as com.a.a.f); it is not
 * that SDK and reaches no Facebook service. Sign-in is not rebuilt: authorize grants the asked
 * permissions at once and hands out a local access token.
 */
public class f {
	private final String appId;
	private String accessToken;

	public f(String appId) {
		this.appId = appId;
	}

	/** authorize: completes the listener with the token and the granted permissions. */
	public void a(Activity activity, String[] permissions, h listener) {
		accessToken = "standin-" + appId + "-" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putStringArray("permissions", permissions);
		// The listener runs at once on the caller's thread, before authorize returns, whereas the
		// real sign-in completes later.
		listener.a(values);
	}

	/** authorizeCallback: the stand-in signs in without an activity result. */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	/** getAccessToken: null until authorized. */
	public String b() {
		return accessToken;
	}
}
