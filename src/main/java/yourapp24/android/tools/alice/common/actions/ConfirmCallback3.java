package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

// Operation confirmed

final class ConfirmCallback3 implements Lifecycle {

	final ConfirmHandler2 handler;

	ConfirmCallback3(final ConfirmHandler2 handlerParam) {
		handler = handlerParam;
	}

	@Override
	public final void start2() {

		// ConfirmRunnable runs on the UI thread.
		ConfirmRunnable cr = new ConfirmRunnable(this);

		handler.host.activity.runOnUiThread(cr);
	}

	@Override
	public final void stop() {
		// Stopping also starts it, so a cancel still runs ConfirmRunnable.
		start2();
	}
}
