/*
 * Unlockable with key ZUSTAND_WAKEUP and priority 1, between MsgReceiverUnlock's 2 and the others'
 * 0.
 */
package yourapp24.android.tools.alice.common.unlock;

import android.content.Context;

public final class WakeupUnlock extends AbstractUnlock {

	public WakeupUnlock(Context context) {
		super(context);
	}

	@Override
	public int getPriority() {
		return super.getPriority()+1;
	}

	@Override
	public String getKey() {
		return "ZUSTAND_WAKEUP";
	}

}
