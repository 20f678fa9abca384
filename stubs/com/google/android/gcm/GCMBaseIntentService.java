/*
 * Stand-in for the old GCM client library's intent service. Push is a service that is not rebuilt
 * here: no message arrives unless a caller starts the service with one (an intent whose extras hold
 * the message), which is then handed to onMessage as the library would.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String senderId) {
		super("GCMIntentService-" + senderId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Every non-null intent goes to onMessage whatever its action, whereas the library sorts
		// registration, message and error intents by action.
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	/** An error reported by the push service. */
	protected abstract void a(String error);

	/** A message of the push service about the registration. */
	protected abstract void b(String message);
}
