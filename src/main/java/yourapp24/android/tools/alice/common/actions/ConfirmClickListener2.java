package yourapp24.android.tools.alice.common.actions;

import android.view.View;

/**
 * Places the call at once, skipping the rest of the countdown.
 */
final class ConfirmClickListener2 implements View.OnClickListener {
	final CallingViewBinder parent;

	ConfirmClickListener2(CallingViewBinder binder) {
		this.parent = binder;
	}

	public void onClick(View v) {
		this.parent.parent.startCall();
	}
}
