/*
 * Ends the search flow once the app-launched message finishes or is interrupted, because start and
 * stop both cancel it.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class ClosingListener implements Lifecycle {

	final SearchFlow flow;

	ClosingListener(final SearchFlow flowParam) {
		flow = flowParam;
	}

	@Override
	public final void start() {
		flow.onCancel();
	}

	@Override
	public final void stop() {
		flow.onCancel();
	}
}
