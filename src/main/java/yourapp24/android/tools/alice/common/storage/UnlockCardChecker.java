package yourapp24.android.tools.alice.common.storage;

import yourapp24.android.tools.alice.common.actions.RecommendAppsAction;
import yourapp24.android.tools.alice.common.unlock.UnlockList;
import yourapp24.android.tools.alice.common.unlock.Unlockable;

/**
 * An encapsulated runnable which checks for an unlock card visibility.
 * <ul>
 * <li>Make sure twelve hours have passed since the last unlock card show.</li>
 * <li>Check if the unlock card may be shown at all.</li>
 * <li>Go through the list of unlockable items and find the first enabled one
 * which is not yet allowed.</li>
 * <li>If the user didn't disable the unlock card, fetch the recommendations
 * for that item; the result is handled by {@link HelpResultHandler}.</li>
 * </ul>
 * 
 */
final class UnlockCardChecker implements Runnable {
	/** The owner object's reference. */
	final ActivityContext owner;
	/**
	 * Constructor, set the owner.
	 * 
	 * @param owner the owner object
	 */
	UnlockCardChecker(ActivityContext owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Any Throwable inside the try below is swallowed, so a failure only means no card on this
		// run.
		long curtime = System.currentTimeMillis();
		long lastshow = owner.preferences.getLong("last_show");
		/** Do the check 12 hours = 43200000 msec. */
		try {
			// A stored time of 0 means no card was shown yet, so the check passes at once.
			// Otherwise at least 43200000 ms must have passed. For example, a card shown at 1000
			// passes again from 43201000 on.
			if (lastshow == 0 || curtime - lastshow >= 43200000) {
				boolean allowed = owner.canShowUnlockCard();
				if (allowed) {
					final UnlockList list = UnlockList.getInstance(owner.activity);
					for (int i = 0; i < list.size(); i++) {
						Unlockable item = list.get(i);
						final String unid = item.getKey();
						// Only items that are enabled and not yet allowed qualify. List order
						// decides which item is picked.
						if (!owner.isAllowed(unid) && item.isEnabled()) {
							/** Check if the user already disabled the unlock card. */
							boolean hide2 = owner.preferences.getBoolean("show_unlock_card", false);
							if (!hide2) {
								RecommendAppsAction.fetchRecommendations(
										owner, unid, new HelpResultHandler(this, unid, item));
								// Stop after the first request, so at most one recommendation
								// fetch happens per run.
								return;
							}
						}
					}
				} 
			}
		} catch (Throwable t) {
			// ignore
		}
	}
}
