/*
 * Carries a confirmed address and navigates to it when its lifecycle is started or stopped, using
 * the navigation_type preference as the mode. On success the outer lifecycle is stopped; on
 * failure a navigationFailed message is shown with that lifecycle attached.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aivc.api.Lifecycle;

final class AddressRetryCallback implements Lifecycle {
	private final String address;
	final ActionResolver parent;
	private final Lifecycle callback;

	AddressRetryCallback(ActionResolver resolver, String address,
			Lifecycle lifecycle) {
		super();
		parent = resolver;
		this.address = address;
		callback = lifecycle;
	}

	@Override()
	public final void start() {
		if (parent.owner.host.locationNavigator.navigateToAddress(address,
				Integer.parseInt(parent.owner.host.preferences.getString("navigation_type",
						"0")), "UTF-8")) {
			if (callback != null) {
				callback.stop();
			}
		} else {
			String stateErrText = parent.owner.host.resources
					.randomResourceString(StringIds.navigationFailed);
			parent.owner.showMessage(stateErrText,
					stateErrText, callback);
		}
	}

	@Override
	public final void stop() {
		// Stopping runs the same navigation as start, so either lifecycle event on the
		// confirmation message triggers it.
		start();
	}
}
