/*
 * Handles the cancel button of a call countdown. It reaches the call state through parent.parent
 * and the reporting action through parent.parent.parent, clears started, cancels the call, and
 * then either reports the cancel or stops the callback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.tools.alice.common.StringIds;

/**
 * User cancel: clears started so hideAnimated gets false, then tears the dialog down.
 */
final class CallCancelClickListener implements View.OnClickListener {
	final CallingViewBinder parent;

	CallCancelClickListener(CallingViewBinder binder) {
		this.parent = binder;
	}

	public void onClick(View v) {
		// Cleared before cancelCall runs, so cancelCall and anything it starts already find
		// started false.
		this.parent.parent.started = false;
		this.parent.parent.cancelCall();

		// Outside silent mode the callCanceled message is shown; in silent mode only the callback,
		// if any, is stopped.
		if (!this.parent.parent.parent.silent) {
			String canceled = this.parent.parent.parent.host.resources
					.randomResourceString(StringIds.callCanceled);

			this.parent.parent.parent.showMessage(canceled, null,
					this.parent.parent.parent.callback);
		} else if (this.parent.parent.parent.callback != null)
			this.parent.parent.parent.callback.stop();
	}
}
