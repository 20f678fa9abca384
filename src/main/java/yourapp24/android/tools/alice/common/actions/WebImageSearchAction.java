/*
 * Starts an image web search for the matched request on a new background thread running
 * ImageSearchTask, and returns true at once; results and messages arrive later from that thread.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class WebImageSearchAction extends BaseAction {

	public WebImageSearchAction() {
		super();
	}

	@Override
	public final boolean isLocal() {

		return false;
	}

	@Override
	public final boolean handle(final AbstractService session,
			final MatchResult result, final boolean local, final Lifecycle listener) {

		super.handle(session, result, local, listener);

		final BaseAction t = this;

		new Thread(new ImageSearchTask(this, t)).start();

		return true;
	}
}
