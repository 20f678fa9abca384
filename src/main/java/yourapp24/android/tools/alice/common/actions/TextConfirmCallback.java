/*
 * Lifecycle used after asking for the text to show: start listens for a %TEXT% answer from the
 * current config and passes it through TextConfirmListener to the waiting result callback; stop
 * forwards to the next callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.input.ResultCallback;

final class TextConfirmCallback implements Lifecycle
{
	final TextMessageHandler outer;
	private final Lifecycle callback;
	private final ResultCallback listener;

	TextConfirmCallback( final TextMessageHandler handler, final Lifecycle nextCallback, final ResultCallback resultListener ) {
		super();
		this.outer = handler;
		this.callback = nextCallback;
		this.listener = resultListener;
	}

	@Override
	public final void start() {
		this.outer.host.commandProcessor.listen( outer.host.getCurrentConfig().variables.findByName( "%TEXT%" ), new TextConfirmListener(this,
				this.listener, this.callback) );
	}

	@Override
	public final void stop() {
		if ( this.callback != null ) {
			this.callback.stop();
		}
	}
}
