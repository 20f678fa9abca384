package yourapp24.android.tools.alice.common.storage;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.actions.UnlockAppsCallback;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.unlock.Unlockable;

/** Set the titleResName attribute and show the help card if the apps could be fetched. */
final class HelpResultHandler implements UnlockAppsCallback {
	/** The owner reference. */
	final UnlockCardChecker owner;
	/** The unlock id key. */
	private final String unid;
	/** The unlockable item reference. */
	private final Unlockable item;
	/** Constructor, set owner, unlock id and the unlockable item. */
	HelpResultHandler(final UnlockCardChecker owner, final String unid,
			final Unlockable item) {
		this.owner = owner;
		this.unid = unid;
		this.item = item;
	}
	/** Check and show the unlock card. */
	@Override
	public void onAppsUnlocked(@SuppressWarnings("rawtypes") ArrayList applist) {
		/** Use only the first result. */
		if (applist != null && applist.size() > 0) {
			// Only the first entry is used. The raw list must hold HelpItem objects, otherwise
			// this cast throws.
			HelpItem inf = (HelpItem)applist.get(0);
			if (inf != null) {
				// The title resource name is replaced with the unlock key before display. Unlike
				// HelpLoadCallback, this passes true and no listener.
				inf.titleResName = unid;
				owner.owner.showHelp(item.getLabel(), inf,
						true, null);
			}
		}
	}
}
