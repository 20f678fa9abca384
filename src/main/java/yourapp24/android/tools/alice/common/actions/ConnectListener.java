/*
 * Lifecycle attached to the app-launched message; whether it starts or stops, the owning search
 * flow is cancelled, which stops the handler's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class ConnectListener implements Lifecycle {

	final ConnectRunnable connect;

	ConnectListener(final ConnectRunnable connectParam) {
		connect = connectParam;
	}

	@Override
	public final void start() {
		connect.flow.onCancel();
	}

	@Override
	public final void stop() {
		start();
	}
}
