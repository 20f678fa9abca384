/*
 * Lifecycle that ignores start and forwards stop to a wrapped Lifecycle; ConditionalAction wraps
 * an ErrorCallback in it for host.loadContent.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class DelegatingCallback implements Lifecycle {
	final ConditionalAction owner;
	
	private final Lifecycle delegate;
	
	DelegatingCallback(ConditionalAction _owner, Lifecycle _delegate) {
		owner = _owner;
		delegate = _delegate;
	}
	
	@Override
	public void start() {
	}
	
	@Override
	public void stop() {
		delegate.stop();
	}
}
