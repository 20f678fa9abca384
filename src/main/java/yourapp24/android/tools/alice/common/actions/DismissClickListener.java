/*
 * Click handler that runs its time action with a null argument each time the view is clicked.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

final class DismissClickListener implements View.OnClickListener
{
	final FilterDialogRunnable parent;
	private final TimeAction action;

	DismissClickListener( final FilterDialogRunnable dialogRunnable, final TimeAction timeAction ) {
		super();
		this.parent = dialogRunnable;
		this.action = timeAction;
	}

	@Override
	public final void onClick( final View v ) {
		this.action.execute( null );
	}
}
