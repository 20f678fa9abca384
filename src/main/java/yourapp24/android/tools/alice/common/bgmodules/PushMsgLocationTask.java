package yourapp24.android.tools.alice.common.bgmodules;

import java.util.TimerTask;

/**
 * The time for the position is up: the callback answers without one.
 */
final class PushMsgLocationTask extends TimerTask {
	final PushMsgModule module;
	private final PushMsgLocationCallback callback;

	PushMsgLocationTask(PushMsgModule module, PushMsgLocationCallback callback) {
		this.module = module;
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.onLocation(null);
	}
}
