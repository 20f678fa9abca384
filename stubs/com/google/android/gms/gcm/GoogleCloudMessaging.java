/*
 * Stand-in for Play services' GoogleCloudMessaging. Push is a service that is not rebuilt here: there
 * is no push service on this device, so registering gives no id and fails as the library does then.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public final class GoogleCloudMessaging {

	private GoogleCloudMessaging() {
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		// A new object is made on each call, whereas Play services hands out one shared instance.
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		throw new IOException("SERVICE_NOT_AVAILABLE");
	}
}
