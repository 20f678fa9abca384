package yourapp24.android.tools.alice.common.storage;

import java.util.ArrayList;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.actions.UnlockAppsCallback;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.unlock.Unlockable;

/**
 * Callback on the recommendations list.
 */
final class HelpLoadCallback implements UnlockAppsCallback {
	/** The reference to the outer object. */
	final ActivityContext owner;
	/** The stored unlockable reference. */
	private final Unlockable item;
	/** The unlockable id key. */
	private final String unid;
	/**
	 * If true, display the "don't show again" checkbox, otherwise hide it.
	 */
	private final boolean notAllowed;
	/** An additional external callback listener. */
	private final Lifecycle listener;
	/**
	 * Constructor, sets the fields.
	 * @param owner the owner reference
	 * @param unid the unlock id 
	 * @param item the unlockable item
	 * @param listener the proxy listener
	 */
	HelpLoadCallback(ActivityContext owner,
			final String unid, final Unlockable item, 
			final Lifecycle listener) {
		this.owner = owner;
		this.unid = unid;
		this.item = item;
		// notAllowed is always false here, and it is passed on to showHelp.
		this.notAllowed = false;
		this.listener = listener;
	}
	@Override
	public void onAppsUnlocked(@SuppressWarnings("rawtypes") ArrayList applist) {
		/** Use only the first result. */
		if (applist != null && applist.size() > 0) {
			HelpItem inf = (HelpItem)applist.get(0);
			inf.titleResName = unid;
			// The listener is wrapped in a ProxyListener, which forwards start() but drops
			// stop().
			owner.showHelp(item.getLabel(), inf, notAllowed, new ProxyListener(this, listener));
		} else {
			// A null or empty list shows a failure message and stops the listener directly,
			// because no card will exist to notify it.
			String message = owner.resources.randomResourceString(StringIds2.helpLoadFailed);
			owner.ui.showMessage(message);
			if (listener != null) {
				listener.stop();
			}
			
		}
	}
}
