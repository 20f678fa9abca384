/*
 * Acts on push messages delivered with the package's GCM_RECEIVED_ACTION intent. SPEAK shows the
 * text in a dialog with a receipt callback, SEND_GPS requests a location with a callback plus a
 * 30-second timer task, and SHOW_TOAST runs a toast task on the main thread.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Timer;

import yourapp24.aivc.api.MessageType;
import yourapp24.aivc.api.PushMessage;
import yourapp24.android.system.ContextUtils;
import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.storage.AliceContext;

public class PushMsgModule extends BroadcastReceiverModule {

	public PushMsgModule(AliceContext host) {
		super(host);
	}
	
	@Override
	public final void handleBroadcast(Context context, Intent intent) {
		if (intent.hasExtra("msg")) {
			PushMessage msg = (PushMessage)(intent.getSerializableExtra("msg"));
			if (msg != null) {
				if (msg.getType() == MessageType.SPEAK && host != null) {
					String lkey = host.currentKey;
					// myLanguage holds the message's language only while showDialog runs. It is
					// then set to the host's current key, whether or not the message named a
					// language.
					if (msg.langCode != null && !msg.langCode.isEmpty()) {
						Preferences.putString("myLanguage", msg.langCode);
					}
					host.ui.showDialog(msg.message, null, new PushMsgReceiptCallback(this, msg));
					Preferences.putString("myLanguage", lkey);
				} else if (msg.getType() == MessageType.SEND_GPS && host != null) {
					Timer timer = new Timer();
					PushMsgLocationCallback callback = new PushMsgLocationCallback(this, timer, msg);
					timer.schedule(new PushMsgLocationTask(this, callback), 30000);
					host.requestLocation(callback, true);
				} else if (msg.type == MessageType.SHOW_TOAST) {
					ContextUtils.runOnMainThread(context, new PushMsgToastTask(this, context, msg));
				}
			}
		}
	}
	
	@Override
	public final IntentFilter[] getIntentFilters() {
		return new IntentFilter[] {
			new IntentFilter(host.context.getPackageName() + ".intent.GCM_RECEIVED_ACTION")
		};
	};
}
