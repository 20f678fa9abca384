/*
 * Defers a request until a change in SCO state is reported, then passes the saved listener and
 * boolean to ActiveInputDelegate.forwardRequest.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice.common.bluetooth.StateListener;
import yourapp24.view.listener.ListListener;

final class BooleanResultCallback implements StateListener {
    private final ListListener listener;
    private final boolean state;
	final ActiveInputDelegate owner;

	BooleanResultCallback(ActiveInputDelegate owner1, ListListener listener, boolean state) {
		owner = owner1;
		this.listener = listener;
		this.state= state;
	}

	@Override
	public final void onScoStateChanged(boolean connected) {
		// The connected flag is not consulted; the request is forwarded with the state captured at
		// construction.
		owner.forwardRequest(listener, state);
	}
}
