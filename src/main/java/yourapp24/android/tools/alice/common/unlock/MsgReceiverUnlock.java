/*
 * Unlockable with key ZUSTAND_MSG_RECEIVER and priority 2, the highest of the five in UnlockList.
 * It is enabled only when NotificationAccess reports the listener class as available.
 */
package yourapp24.android.tools.alice.common.unlock;

import android.content.Context;

import yourapp24.android.system.notification.NotificationAccess;

public final class MsgReceiverUnlock extends AbstractUnlock {

	public MsgReceiverUnlock(Context context) {
		super(context);
	}
	
	@Override
	public int getPriority() {
		return super.getPriority()+2;
	}

	@Override
	public boolean isEnabled() {
		return NotificationAccess.isListenerClassAvailable();
	}

	@Override
	public String getKey() {
		return "ZUSTAND_MSG_RECEIVER";
	}

}
