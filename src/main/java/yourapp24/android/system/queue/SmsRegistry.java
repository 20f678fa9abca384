/*
 * Process-wide LinkedHashMap of incoming messages, created lazily by getInstance; iterating it
 * follows insertion order. refresh walks the values and removes the handled ones.
 */
package yourapp24.android.system.queue;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The received messages by key ("sms:&lt;sender&gt;" or the notification key), in arrival order;
 * one for the whole app.
 */
public final class SmsRegistry extends LinkedHashMap<String, IncomingMessage> {
	private static SmsRegistry instance;

	public static synchronized SmsRegistry getInstance() {
		if (instance == null) {
			instance = new SmsRegistry();
		}
		return instance;
	}

	/** Drops the messages that have been handled. */
	public final synchronized void refresh(Activity activity) {
		for (Iterator<IncomingMessage> it = values().iterator(); it.hasNext();) {
			if (it.next().isHandled()) {
				// Removing through the iterator is what the map allows during iteration; removing
				// through the map itself would throw ConcurrentModificationException.
				it.remove();
			}
		}
	}
}
