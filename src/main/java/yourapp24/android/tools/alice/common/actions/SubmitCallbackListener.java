package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class SubmitCallbackListener implements Lifecycle {

	final SubmitCallback submit;

	SubmitCallbackListener(final SubmitCallback submitParam) {
		submit = submitParam;
	}

	@Override
	public final void start() {
		submit.support.owner.host.sessionHolder.resumeAction();
	}

	/**
	 * Stopping resumes the voice commands just like finishing, so they never stay paused.
	 */
	@Override
	public final void stop() {
		start();
	}
}
