package yourapp24.android.tools.alice.common.bgmodules;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.queue.Message2;

/**
 * After the announcement, reads the message itself; an interrupted announcement ends it unread.
 */
final class MsgReadStep implements Lifecycle {
	final MsgReceiverModule module;
	private final MsgInterruptCallback next;
	private final Message2 msg;

	MsgReadStep(MsgReceiverModule module, MsgInterruptCallback next, Message2 msg) {
		this.module = module;
		this.next = next;
		this.msg = msg;
	}

	@Override
	public final void start2() {
		module.host.ui.showDialog(msg.getBody(), null, next);
	}

	@Override
	public final void stop() {
		next.stop();
	}
}
