/*
 * Posted when the spoken app name matches nothing; it shows a randomly chosen not-found message
 * with the name inserted, then hands control to the handler's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;

final class ErrorMessageRunnable implements Runnable {

	final SearchFlow flow;

	private final String value;

	ErrorMessageRunnable(final SearchFlow flowParam, final String valueParam) {
		flow = flowParam;
		value = valueParam;
	}

	@Override
	public final void run() {

		String message = String.format(flow.handler.host.resources.randomResourceString(StringIds.appNotFound), value);

		flow.handler.showMessage(message, message, flow.handler.callback);
	}
}
