package yourapp24.android.tools.alice.common.bgmodules;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.queue.IncomingMessage;

/**
 * After the announcement, reads the message itself; an interrupted announcement ends it unread.
 */
final class MsgReadStep implements Lifecycle {
	final MsgReceiverModule module;
	private final MsgInterruptCallback next;
	private final IncomingMessage msg;

	MsgReadStep(MsgReceiverModule module, MsgInterruptCallback next, IncomingMessage msg) {
		this.module = module;
		this.next = next;
		this.msg = msg;
	}

	@Override
	public final void start() {
		module.host.ui.showDialog(msg.getBody(), null, next);
	}

	@Override
	public final void stop() {
		next.stop();
	}
}
