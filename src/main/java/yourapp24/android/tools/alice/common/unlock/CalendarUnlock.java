/*
 * Unlockable with key ZUSTAND_CALENDAR that keeps the inherited priority 0 and is always enabled.
 */
package yourapp24.android.tools.alice.common.unlock;

import android.content.Context;

public final class CalendarUnlock extends AbstractUnlock {

	public CalendarUnlock(Context context) {
		super(context);
	}

	@Override
	public String getKey() {
		return "ZUSTAND_CALENDAR";
	}

}
