/*
 * Completion hook for a placed call: it walks from CallStartAction through CallingProgressTask to
 * RedialCommand and starts that command's callback, if one is set.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

final class CallStartCallback extends ActionCallback {
	final CallStartAction parent;

	CallStartCallback(CallStartAction action) {
		this.parent = action;
	}

	public void onComplete() {
		if (this.parent.parent.parent.callback != null)
			this.parent.parent.parent.callback.start();
	}
}
