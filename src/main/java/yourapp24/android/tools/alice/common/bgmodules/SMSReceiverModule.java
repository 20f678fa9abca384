/*
 * Turns each received SMS into an SmsItem stored in SmsRegistry under "sms:" plus the sender. It
 * then broadcasts the package's MSG_RECEIVED intent with that key, which MsgReceiverModule listens
 * for.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;

import yourapp24.android.system.queue.SmsItem;
import yourapp24.android.system.queue.SmsRegistry;
import yourapp24.android.tools.alice.common.storage.AliceContext;

public class SMSReceiverModule extends BroadcastReceiverModule {

	public SMSReceiverModule(AliceContext host) {
		super(host);
	}
	
	@Override
	public final void handleBroadcast(Context context, Intent intent) {
		SmsItem msg = new SmsItem(context, intent);
		String key = "sms:" + msg.getSender();
		// Keys depend only on the sender, so a later SMS from the same sender replaces the stored
		// one.
		SmsRegistry.getInstance().put(key, msg);
		
		Intent msgIntent = new Intent(context.getPackageName() + ".intent.MSG_RECEIVED");
		msgIntent.putExtra("key", key);
		msgIntent.setPackage(context.getPackageName());
		context.sendBroadcast(msgIntent);
	}
	
	@Override
	public final IntentFilter[] getIntentFilters() {
		return new IntentFilter[] {
			new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
		};
	};
}
