package yourapp24.android.tools.alice.common.bgmodules;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.queue.IncomingMessage;

/**
 * End of reading a message: read to its end it counts as handled; interrupted it stays unhandled.
 * Either way the callback goes on with the queue.
 */
final class MsgInterruptCallback implements Lifecycle {
	final MsgReceiverModule module;
	private final IncomingMessage msg;
	private final MsgReceiverCallback callback;

	MsgInterruptCallback(MsgReceiverModule module, IncomingMessage msg, MsgReceiverCallback callback) {
		this.module = module;
		this.msg = msg;
		this.callback = callback;
	}

	@Override
	public final void start() {
		msg.markHandled();
		callback.start();
	}

	@Override
	public final void stop() {
		callback.stop();
	}
}
