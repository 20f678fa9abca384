package yourapp24.android.tools.alice.common.bgmodules;

import yourapp24.android.system.CallStateAdapter;

/**
 * Waits for the end of a call, then goes on with the queue of messages.
 */
final class MsgReceiverTask extends CallStateAdapter {
	final MsgReceiverModule module;

	MsgReceiverTask(MsgReceiverModule module) {
		this.module = module;
	}

	@Override
	public final void onIdle() {
		module.callMonitor.removeListener(this);
		module.processQueue();
	}
}
