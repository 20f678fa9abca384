package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class SubmitCallbackListener implements Lifecycle {

	final SubmitCallback submit;

	SubmitCallbackListener(final SubmitCallback submitParam) {
		submit = submitParam;
	}

	@Override
	public final void start2() {
		submit.support.support.host.progress.dismiss();
	}

	/**
	 * Stopping dismisses the progress just like finishing, so it never stays open.
	 */
	@Override
	public final void stop() {
		start2();
	}
}
