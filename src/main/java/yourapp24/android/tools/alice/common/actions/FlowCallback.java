/*
 * Completion hook for the message-sending intent; when it finishes, the action's callback is
 * started if one was set.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

final class FlowCallback extends ActionCallback {

	final LoginFlow flow;

	FlowCallback(final LoginFlow flowParam) {
		flow = flowParam;
	}

	@Override
	public final void onComplete() {
		if(flow.action.callback != null) {
			flow.action.callback.start();
		}
	}
}
