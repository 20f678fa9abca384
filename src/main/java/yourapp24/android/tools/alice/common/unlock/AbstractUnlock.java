/*
 * Base for unlockable features. The label is the string resource whose name equals getKey, and the
 * priority defaults to 0. A feature counts as enabled unless a subclass overrides isEnabled.
 */
package yourapp24.android.tools.alice.common.unlock;

import android.content.Context;
import android.content.res.Resources;

public abstract class AbstractUnlock implements Unlockable {

	protected Context context;

	public AbstractUnlock(Context context) {
		super();
		this.context = context;
	}

	@Override
	public final String getLabel() {
		final String key = getKey();
		final Resources res = context.getResources();
		final int labelId = res.getIdentifier(key, "string", context.getPackageName());
		// Key ZUSTAND_TASK resolves to the string resource ZUSTAND_TASK; a missing resource yields
		// null instead of throwing.
		return labelId != 0 ? context.getString(labelId) : null;
	}

	@Override
	public int getPriority() {
		// Default priority 0
		return 0;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	
}
