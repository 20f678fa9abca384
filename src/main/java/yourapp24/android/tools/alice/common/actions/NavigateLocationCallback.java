/*
 * Location callback for NavigateAction's current_location case. If the host has an address, it
 * sends a route_from_to request from that address's locality to the named destination. Otherwise
 * it starts the action's callback without sending anything.
 */
package yourapp24.android.tools.alice.common.actions;

import android.location.Location;

import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.LocationCallback;

final class NavigateLocationCallback implements LocationCallback {

	private final String destinationName;
	private final MatchResult result;

    final NavigateAction owner;

    NavigateLocationCallback(NavigateAction navigate_action, String destinationName, MatchResult result) {
        owner = navigate_action;
		this.destinationName = destinationName;
		this.result = result;
    }

    @Override
    public void onLocation(Location location) {
        try {
            if (owner.host.lastAddress != null) {
                String text = String.format(owner.host.resources.randomResourceString(StringIds.route_from_to), owner.host.lastAddress.locality, destinationName);
                owner.sendText(text);
            }
            else if (owner.callback != null) {
                owner.callback.start();
            }
        }
        catch (Throwable t) {
          // Errors are reported with the original match result, and the callback is not started on
          // this path.
          owner.host.reportError(t, result);
        }
    }

}
