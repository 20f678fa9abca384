package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

// Operation confirmed

final class ConfirmCallback3 implements Lifecycle {

	final ConfirmHandler2 action;

	ConfirmCallback3(final ConfirmHandler2 handlerParam) {
		action = handlerParam;
	}

	@Override
	public final void start2() {

		// ResultBuilder runs on the UI thread.
		ResultBuilder cr = new ResultBuilder(this);

		action.host.activity.runOnUiThread(cr);
	}

	@Override
	public final void stop() {
		// Stopping also starts it, so a cancel still runs ResultBuilder.
		start2();
	}
}
