/*
 * Turns the PDUs of an SMS_RECEIVED intent into one message. The parts are read in order and their
 * bodies concatenated, and the first non-null originating address is kept as the sender. reply
 * sends the text back to that sender, split into as many SMS parts as its length needs.
 */
package yourapp24.android.system.queue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

/**
 * An SMS taken from the SMS_RECEIVED broadcast; a message in several parts is joined.
 */
public final class SmsItem extends IncomingMessage {
	private String sender = "";
	private final StringBuilder body = new StringBuilder();

	public SmsItem(Context context, Intent intent) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts != null) {
			for (SmsMessage part : parts) {
				// Null parts are skipped. If no part carries an address, the sender stays empty.
				if (part == null) {
					continue;
				}
				if (sender.isEmpty() && part.getOriginatingAddress() != null) {
					sender = part.getOriginatingAddress();
				}
				// For example, two parts with the bodies "Hello " and "world" give the body "Hello
				// world".
				body.append(part.getMessageBody());
			}
		}
	}

	@Override
	public final String getSource() {
		return "sms";
	}

	@Override
	public final String getChannel() {
		return "";
	}

	@Override
	public final String getSender() {
		return sender;
	}

	@Override
	public final String getBody() {
		return body.toString();
	}

	@Override
	public final boolean reply(Activity activity, String text) {
		try {
			SmsManager sms = SmsManager.getDefault();
			// divideMessage splits text longer than one SMS; for example, 200 GSM characters
			// become two parts. The null intents mean no sent or delivery reports are requested.
			sms.sendMultipartTextMessage(sender, null, sms.divideMessage(text), null, null);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
}
