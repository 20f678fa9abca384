/*
 * Stand-in for the old GCM client library's registrar (its obfuscated name is kept). Push is not
 * rebuilt here, so there is no registration to release when the activity ends.
 */
package com.google.android.gcm;

import android.content.Context;

public final class a_2 {

	private a_2() {
	}

	/** Releases the registrar's hold on the context. */
	public static void a(Context context) {
	}
}
