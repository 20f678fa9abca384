/*
 * Broadcast receiver whose only state is the connection flag captured at construction, so each
 * toggle needs a new instance. Broadcasts that leave the connection state unchanged are ignored
 * and keep the receiver registered.
 */
package yourapp24.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Waits for the connectivity change that a network toggle causes: once the connection state
 * differs from the state before the toggle, it tells the listener and unregisters itself.
 */
final class UnregisteringReceiver extends BroadcastReceiver {
	final TelephonyHelper owner;
	private final boolean wasConnected;
	private final CompletionListener listener;

	UnregisteringReceiver(TelephonyHelper owner, boolean wasConnected, CompletionListener listener) {
		this.owner = owner;
		this.wasConnected = wasConnected;
		this.listener = listener;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Comparing against the earlier state, rather than checking for a connection, makes the
		// same receiver work when switching the network on and when switching it off.
		if (TelephonyHelper.hasNetworkConnection(context) != wasConnected) {
			try {
				context.unregisterReceiver(this);
			} catch (Throwable e) {
				// already unregistered
			}
			if (listener != null) {
				listener.onComplete();
			}
		}
	}
}
