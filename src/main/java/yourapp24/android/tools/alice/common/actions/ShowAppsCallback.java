/*
 * The Lifecycle that ShowAppsAction starts at once or leaves pending. Whether start or stop is
 * called, a new ResultBuilder is posted to the activity's UI thread, so both give the same
 * outcome.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

// Operation confirmed

final class ShowAppsCallback implements Lifecycle {

	final ShowAppsAction action;

	ShowAppsCallback(final ShowAppsAction handlerParam) {
		action = handlerParam;
	}

	@Override
	public final void start() {

		// ResultBuilder runs on the UI thread.
		ResultBuilder cr = new ResultBuilder(this);

		action.host.activity.runOnUiThread(cr);
	}

	@Override
	public final void stop() {
		// Stopping also starts it, so a cancel still runs ResultBuilder.
		start();
	}
}
