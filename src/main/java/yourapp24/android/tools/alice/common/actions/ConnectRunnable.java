/*
 * Runs on the host handler to launch an app by package name and announce the outcome, with the
 * label inserted into a randomly chosen launched or failed message.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.FlashlightController;
import yourapp24.android.tools.alice.common.StringIds;

final class ConnectRunnable implements Runnable {

	final SearchFlow flow;

	private final String packageName;

	private final String label;

	ConnectRunnable(final SearchFlow flowParam, final String packageNameParam, final String labelParam) {
		flow = flowParam;
		packageName = packageNameParam;
		label = labelParam;
	}

	@Override
	public final void run() {

		try {

			// Any error from switching the torch off is swallowed so the launch still goes ahead.
			FlashlightController.setTorch(false);

		} catch (Throwable error) { }

		try {
			flow.handler.host.apps.launch(packageName);

			String message = String.format(flow.handler.host.resources.randomResourceString(StringIds.appLaunched), label);

			flow.handler.showMessage(message, message, new ConnectListener(this));
		} catch (Throwable error) {
			String message = String.format(flow.handler.host.resources.randomResourceString(StringIds.launchFailed), label);

			// On failure the handler's callback follows the message directly instead of going
			// through the flow's cancel path.
			flow.handler.showMessage(message, message, flow.handler.callback);
		}
	}
}
