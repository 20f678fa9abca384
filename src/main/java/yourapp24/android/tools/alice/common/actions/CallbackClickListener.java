package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.Lifecycle;

/**
 * Handler for a card's delete button. It only opens the confirmation through the given lifecycle's
 * start.
 */
final class CallbackClickListener implements View.OnClickListener {
	final ResultListBuilder parent;
	
	private final Lifecycle callback;
	
	CallbackClickListener(ResultListBuilder parent, Lifecycle callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		callback.start();
	}		
}
