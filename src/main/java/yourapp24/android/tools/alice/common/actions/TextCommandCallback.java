/*
 * Completion callback for a URL opened by TextCommandHandler; on completion it starts the
 * handler's callback, when there is one, to continue the flow.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

final class TextCommandCallback extends ActionCallback
{
	final TextCommandHandler outer;

	TextCommandCallback( final TextCommandHandler handler ) {
		super();
		this.outer = handler;
	}

	@Override
	public final void onComplete() {
		if ( this.outer.callback != null ) {
			this.outer.callback.start();
		}
	}
}
