package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;

public final class ListActionHandler extends BaseAction {
	/**
	 * Reference to this instance.
	 */
	ListActionHandler self = this;

	/**
	 * Shows a list of entries or tells the user that there are none.
	 * 
	 * @param display_name Contains the name that is inserted into the message shown when there are no entries.
	 * @param entries The entries to show.
	 */
	public final void showList(String display_name, ArrayList entries) {
		// A null list and an empty list are treated alike; both produce the no-results message.
		if ((entries != null) && (entries.size() > 0)) {
			inflateLayout(LayoutIds.resultList, null, new ListPopulator(this, entries));
		} else { // Tell user that there were no results
			// display_name fills the placeholder of the no-results string, and the same text is
			// both shown and spoken.
			String info = String.format(host.resources.randomResourceString(StringIds.noResults), display_name);
			showMessage(info, info, callback);
		}
	}

	@Override
	public final boolean isLocal() {
		return false;
	}

	@Override
	public final boolean handle(AbstractService source, MatchResult request, boolean restart, Lifecycle callback1) {
		super.handle(source, request, restart, callback1);
		// Runs on a new thread, so handle returns at once.
		new Thread(new FetchTranslationRunnable(this)).start();
		return true;
	}
}
