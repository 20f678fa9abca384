/*
 * Reads incoming messages aloud one at a time. handleBroadcast takes the registry key sent with
 * the package's MSG_RECEIVED intent, filters it by the read and message-type preferences, and
 * pushes the key onto a stack. processQueue then announces the most recently queued readable
 * message through a dialog whose MsgReadStep carries it on. The active flag marks a message in
 * progress so that later keys only queue up, and during a phone call processing waits for a
 * call-state listener.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Stack;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.CallStateMonitor;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.queue.IncomingMessage;
import yourapp24.android.system.queue.NotificationMessage;
import yourapp24.android.system.queue.SmsItem;
import yourapp24.android.system.queue.SmsRegistry;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.AliceContext;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;

public class MsgReceiverModule extends BroadcastReceiverModule {

	/**
	 * Registry keys waiting to be read; because this is a stack, the newest key is read first.
	 */
	Stack pending = new Stack();
	boolean active = false;
	Lifecycle listener;
	CallStateMonitor callMonitor;
	
	public MsgReceiverModule(AliceContext host, Lifecycle listener) {
		super(host);
		this.listener = listener;
		this.callMonitor = CallStateMonitor.getInstance(host.context);
	}
	
	public static boolean isMessageAllowed(Context context, IncomingMessage msg) {
		return (msg instanceof SmsItem && Preferences.getBoolean("msg_type_sms", true)) ||
				(msg instanceof NotificationMessage && Preferences.getBoolean("msg_type_messenger", false) && UnlockChecker.isAppUnlocked(context, "ZUSTAND_MSG_RECEIVER"));
	}
	
	final void processQueue() {
		// Keys whose message is gone, already handled or empty are dropped, and the loop tries the
		// next one. If a call has started by then, the loop ends and the listener below is added.
		while (!callMonitor.isInCall()) {
			if (pending.isEmpty() || active) {
				// queue drained and nothing is being read
				if (!active && listener != null)
					listener.start();
				return;
			}
			Log.d("MsgReceiverModule", "Processing Message");
			
			final String key = (String)pending.pop();
			IncomingMessage msg = (IncomingMessage)SmsRegistry.getInstance().get(key);
			if (msg == null || msg.isHandled() || msg.getBody().isEmpty())
				continue;

			MsgReceiverCallback callback = new MsgReceiverCallback(this);
			if (!active) {
				active = true;
				Log.d("MsgReceiverModule", msg.toString());
				String sender = msg.getSender();
				String channel = msg.getChannel();
				// An empty channel picks the plain announcement, otherwise the one naming the
				// channel. String.format ignores the extra argument when the pattern uses fewer.
				String text = String.format(host.resources.randomResourceString(channel.isEmpty() ? StringIds.announceMessage : StringIds.announceMessageInChannel), new Object[] { sender, channel });
				MsgInterruptCallback barge = new MsgInterruptCallback(this, msg, callback);
				
				host.getSpeechInput().stop(true);
				host.ui.showDialog(text, null, new MsgReadStep(this, barge, msg));
			}
			return;
		}
		
		// during a call, processing resumes once the call state changes
		callMonitor.addListener(new MsgReceiverTask(this));
	}

	@Override
	public final void handleBroadcast(Context context, Intent intent) {
		if (Preferences.context == null) {
			Preferences.context = context;
		}
		
		String key = intent.getStringExtra("key");
	
		Log.d("MsgReceiverModule", "Message received: key=" + key + " active=" + active + " Queue empty=" + pending.isEmpty() + " isSilent=" + host.ui.isSilent());
		
		if (host.preferences.getBoolean("read_incoming_messages", false) && !host.ui.isSilent()) {
			IncomingMessage msg = (IncomingMessage)SmsRegistry.getInstance().get(key);
			if (isMessageAllowed(host.context, msg)) {
				// A key already waiting is not pushed twice; the registry lookup at read time
				// returns whatever message the key holds then.
				if (!pending.contains(key)) {
					pending.push(key);
				}
				processQueue();
			}
		}
	}

	@Override
	public final IntentFilter[] getIntentFilters() {
		return new IntentFilter[] {
			new IntentFilter(host.context.getPackageName() + ".intent.MSG_RECEIVED")
		};
	};
}
