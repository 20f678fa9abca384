/*
 * Relays a heard %TEXT% result to the wrapped listener, usually TextMessageListener; a cancel
 * stops the next callback, when there is one, instead. onResult does not call the callback itself,
 * so the wrapped listener decides how the flow continues.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.input.ResultCallback;

final class TextConfirmListener implements ResultCallback
{
	final TextConfirmCallback outer;
	private final ResultCallback listener;
	private final Lifecycle callback;

	TextConfirmListener( final TextConfirmCallback confirmCallback, final ResultCallback resultListener, final Lifecycle nextCallback ) {
		super();
		this.outer = confirmCallback;
		this.listener = resultListener;
		this.callback = nextCallback;
	}

	@Override
	public final void onResult( final MatchResult matchResult ) {
		this.listener.onResult( matchResult );
	}

	@Override
	public final void onCancel() {
		if ( this.callback != null ) {
			this.callback.stop();
		}
	}
}
