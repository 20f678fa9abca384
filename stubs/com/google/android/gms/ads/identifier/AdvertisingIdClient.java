/*
 * Stand-in for Play services' AdvertisingIdClient. Ads are a service that is not rebuilt here: the
 * device has no advertising id, so asking for it fails as the library does without Play services.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {

	private AdvertisingIdClient() {
	}

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		// This is thrown on any thread, whereas the library throws IllegalStateException instead
		// when called on the main thread.
		throw new IOException("no advertising id on this device");
	}

	public static final class Info {
		public String getId() {
			return null;
		}
	}
}
