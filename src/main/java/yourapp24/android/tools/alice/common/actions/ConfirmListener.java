/*
 * Takes the answer to the name prompt, merges its fields into the pending request and reruns the
 * action with its original host, silent flag and callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.MatchResult;

// Operation confirmed

final class ConfirmListener implements ResultCallback {

	final RetryListener retry;

	ConfirmListener(final RetryListener retryParam) {
		retry = retryParam;
	}

	@Override
	public final void onResult(final MatchResult result) {

		retry.flow.action.request.fields.resolveAll(result.fields, true);

		retry.flow.action.handle(retry.flow.action.host, retry.flow.action.request, retry.flow.action.silent, retry.flow.action.callback);
	}

	@Override
	public final void onCancel() {
		// Cancelling goes through the retry listener, which in turn cancels the login flow.
		retry.stop();
	}
}
