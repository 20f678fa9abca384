package yourapp24.android.tools.alice.common.bgmodules;

import java.io.IOException;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.PushMessage;
import yourapp24.network.HttpHelper;

/**
 * After a pushed text was spoken, tells the sender through its callback URL: the "ok" one when it
 * was spoken to its end, the "cancel" one when it was interrupted.
 */
final class PushMsgReceiptCallback implements Lifecycle {
	final PushMsgModule module;
	private final PushMessage msg;

	PushMsgReceiptCallback(PushMsgModule module, PushMessage msg) {
		this.module = module;
		this.msg = msg;
	}

	@Override
	public final void start() {
		send(msg.getCallbackUrlOk());
	}

	@Override
	public final void stop() {
		send(msg.getCallbackUrlCancel());
	}

	private static void send(String url) {
		try {
			if (url != null)
				HttpHelper.fetchText(url, (Integer) null);
		} catch (IOException ignored) {
		}
	}
}
