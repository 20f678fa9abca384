package yourapp24.android.tools.alice.common.bgmodules;

import yourapp24.aivc.api.Lifecycle;

/**
 * End of one message, read or interrupted: the module is free again and goes on with the queue.
 */
final class MsgReceiverCallback implements Lifecycle {
	final MsgReceiverModule module;

	MsgReceiverCallback(MsgReceiverModule module) {
		this.module = module;
	}

	@Override
	public final void start() {
		module.active = false;
		module.processQueue();
	}

	@Override
	public final void stop() {
		start();
	}
}
