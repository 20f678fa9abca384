/*
 * Lifecycle run after the reply question: start listens for the %COMMAND_YES_NO% variable of the
 * current config, passing the extra flag true, and sends the answer to ReplyDialogListener; stop
 * forwards to the next callback when there is one.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.queue.IncomingMessage;

final class YesNoCallback implements Lifecycle
{
	final ReplyConfirmCallback outer;
	private final Lifecycle callback;
	private final IncomingMessage message;

	YesNoCallback( final ReplyConfirmCallback confirmCallback, final Lifecycle nextCallback, final IncomingMessage entry ) {
		super();
		this.outer = confirmCallback;
		this.callback = nextCallback;
		this.message = entry;
	}

	@Override
	public final void start() {
		outer.outer.host.commandProcessor.listen( outer.outer.host.getCurrentConfig().variables.findByName( "%COMMAND_YES_NO%" ),
				new ReplyDialogListener(this, this.message, this.callback), true );
	}

	@Override
	public final void stop() {
		if ( this.callback != null ) {
			this.callback.stop();
		}
	}
}
