/*
 * Completion callback for the message picker; its onComplete does nothing, so closing the picker
 * continues no flow.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

final class SilentCallback extends ActionCallback
{
	final MessageQueryHandler outer;

	SilentCallback( final MessageQueryHandler handler ) {
		super();
		this.outer = handler;
	}

	@Override
	public final void onComplete() {
	}
}
