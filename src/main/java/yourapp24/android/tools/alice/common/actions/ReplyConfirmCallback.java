/*
 * Continues after a message has been read out: start asks whether to reply and hands a
 * YesNoCallback to that dialog, so listening for yes or no follows it; stop passes the stop on to
 * the next callback when there is one.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.queue.IncomingMessage;
import yourapp24.android.tools.alice.common.StringIds;

final class ReplyConfirmCallback implements Lifecycle
{
	final MessageQueryHandler outer;
	private final Lifecycle callback;
	private final IncomingMessage message;

	ReplyConfirmCallback( final MessageQueryHandler handler, final Lifecycle nextCallback, final IncomingMessage entry ) {
		super();
		this.outer = handler;
		this.callback = nextCallback;
		this.message = entry;
	}

	@Override
	public final void start() {
		this.outer.host.ui.showDialog( this.outer.host.resources.randomResourceString( StringIds.askReply ), null,
				new YesNoCallback(this, this.callback, this.message) );
	}

	@Override
	public final void stop() {
		if ( this.callback != null ) {
			this.callback.stop();
		}
	}
}
