/*
 * Base class for queued messages. Subclasses supply the source, channel, sender and body and know
 * how to reply. The base keeps a handled flag that SmsRegistry.refresh uses to drop finished
 * entries. toString joins the parts: an SMS from 12345 with body hello gives "sms: 12345 @ :
 * hello".
 */
package yourapp24.android.system.queue;

import android.app.Activity;

/**
 * A received message waiting to be read out or answered: an SMS ({@link SmsItem}) or a messenger
 * notification ({@link NotificationMessage}).
 */
public abstract class IncomingMessage {
	/**
	 * Goes only from false to true; nothing here resets it.
	 */
	private boolean handled;

	/** "sms", or the package name of the messenger. */
	public abstract String getSource();

	/** The chat the message came in, "" if none. */
	public abstract String getChannel();

	public abstract String getSender();

	public abstract String getBody();

	/** Sends the answer to the sender; true if it was sent. */
	public abstract boolean reply(Activity activity, String text);

	public final boolean isHandled() {
		return handled;
	}

	public final void markHandled() {
		handled = true;
	}

	@Override
	public String toString() {
		return getSource() + ": " + getSender() + " @ " + getChannel() + ": " + getBody();
	}
}
