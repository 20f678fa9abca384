/*
 * Follows the name prompt: starting listens for the %NAME% variable of the current config and
 * passes the answer to ConfirmListener, and stopping cancels the login flow.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;

final class RetryListener implements Lifecycle {

	final LoginFlow flow;

	RetryListener(final LoginFlow flowParam) {
		flow = flowParam;
	}

	@Override
	public final void start() {

		final Variable command = flow.action.host.getCurrentConfig().variables.findByName("%NAME%");

		flow.action.host.commandProcessor.listen(command, new ConfirmListener(this));
	}

	// Operation canceled

	@Override
	public final void stop() {
		flow.onCancel();
	}
}
