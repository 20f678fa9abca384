/*
 * Runs the wrapped fallback handler only when the host allows the permission named by the
 * request's meta action. Otherwise it asks the host to load content for that permission and stops
 * the current callback. With no fallback it reports a denial at once through ErrorCallback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.action.ActionHandler;

public final class ConditionalAction extends BaseAction {

	public ActionHandler fallback = null;
	
	public ConditionalAction(ActionHandler _fallback) {
		fallback = _fallback;
	}

	@Override
	public boolean isLocal() {
		return true;
	}

	@Override
	public boolean handle(final AbstractService service, final MatchResult result, final boolean silent, final Lifecycle callback) {
		super.handle(service, result, silent, callback);
		
		Lifecycle c = new ErrorCallback(this);
		
		if (fallback != null) {
			// With no request or no meta, neither branch runs and the callback is not notified.
			if (request != null && request.meta != null) {
				// check the permission the command requires
				String requiredPermission = request.meta.action;
				boolean allowExecution = host.isAllowed(requiredPermission);
				
				if (allowExecution) {
					fallback.handle(service, result, silent, callback);
				} else {
					host.loadContent(requiredPermission, new DelegatingCallback(this, c));
					if (callback != null) callback.stop();
				}
			}
		} else
			c.stop();
		
		return true;
	}
	
}
