/*
 * Starts the given Lifecycle action when its view is tapped; the renderer reference is stored but
 * not read here.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.Lifecycle;

final class ActionClickListener implements View.OnClickListener {
	final CallLogRenderer parent;

	private final Lifecycle action;

	ActionClickListener(CallLogRenderer renderer,
			Lifecycle action) {
		this.parent = renderer;
		this.action = action;

	}

	public void onClick(View v) {
		this.action.start();
	}
}
