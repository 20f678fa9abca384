/*
 * Unlockable with key ZUSTAND_TASK, inherited priority 0, always enabled.
 */
package yourapp24.android.tools.alice.common.unlock;

import android.content.Context;

public final class TaskUnlock extends AbstractUnlock {

	public TaskUnlock(Context context) {
		super(context);
	}

	@Override
	public String getKey() {
		return "ZUSTAND_TASK";
	}

}
