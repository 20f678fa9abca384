package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Analytics' activity tracker (EasyTracker, under the obfuscated name the app
 * calls). Not Google's library: it records and sends nothing.
 */
public class p {
	private static p instance;

	/** The tracker of the app. */
	public static p a(Context context) {
		if (instance == null) {
			instance = new p();
		}
		return instance;
	}

	/** An activity has started. */
	public void a(Activity activity) {
	}

	/** An activity has stopped. */
	public void a() {
	}
}
