/*
 * Button path for confirming a call. Unlike CallConfirmCommand, it does not set started before
 * calling startCall.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

/**
 * Places the call at once, skipping the rest of the countdown.
 */
final class CallConfirmClickListener implements View.OnClickListener {
	final CallingViewBinder parent;

	CallConfirmClickListener(CallingViewBinder binder) {
		this.parent = binder;
	}

	public void onClick(View v) {
		this.parent.parent.startCall();
	}
}
