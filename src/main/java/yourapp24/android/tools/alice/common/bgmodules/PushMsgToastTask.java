package yourapp24.android.tools.alice.common.bgmodules;

import android.content.Context;
import android.widget.Toast;

import yourapp24.aivc.api.PushMessage;

/**
 * Shows the text of a push message as a toast (on the main thread).
 */
final class PushMsgToastTask implements Runnable {
	final PushMsgModule module;
	private final Context context;
	private final PushMessage msg;

	PushMsgToastTask(PushMsgModule module, Context context, PushMessage msg) {
		this.module = module;
		this.context = context;
		this.msg = msg;
	}

	@Override
	public final void run() {
		Toast.makeText(context, msg.getMessage(), Toast.LENGTH_LONG).show();
	}
}
