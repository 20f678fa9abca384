/*
 * Lifecycle whose stop shows a random permission-denied string as both spoken and displayed text,
 * then stops the owning action's callback if it has one; start does nothing.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;

final class ErrorCallback implements Lifecycle {
	
	final ConditionalAction owner;
	
	ErrorCallback(ConditionalAction _owner) {
		owner = _owner;
	}
	
	@Override
	public void start() {}

	@Override
	public void stop() {
		String authError = owner.host.resources.randomResourceString(StringIds.permission_denied);
		owner.showMessage(authError, authError, null);
		if (owner.callback != null) owner.callback.stop();
	}
}
