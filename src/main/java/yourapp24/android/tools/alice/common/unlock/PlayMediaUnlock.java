/*
 * Unlockable with key ZUSTAND_PLAY_MEDIA that keeps the inherited priority 0 and is always
 * enabled.
 */
package yourapp24.android.tools.alice.common.unlock;

import android.content.Context;

public final class PlayMediaUnlock extends AbstractUnlock {

	public PlayMediaUnlock(Context context) {
		super(context);
	}

	@Override
	public String getKey() {
		return "ZUSTAND_PLAY_MEDIA";
	}

}
