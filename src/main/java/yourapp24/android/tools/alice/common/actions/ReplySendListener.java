/*
 * Receives the reply text typed in DialogActivity, sends it through the message's own reply
 * method, then reports success or failure and continues with the next callback; a cancel reuses
 * the dialog listener's cancelled reply.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.queue.IncomingMessage;
import yourapp24.android.tools.alice.common.InputListener;
import yourapp24.android.tools.alice.common.StringIds;

final class ReplySendListener implements InputListener
{
	final ReplyDialogListener outer;
	private final IncomingMessage message;
	private final Lifecycle callback;

	ReplySendListener( final ReplyDialogListener dialogListener, final IncomingMessage entry, final Lifecycle nextCallback ) {
		super();
		this.outer = dialogListener;
		this.message = entry;
		this.callback = nextCallback;
	}

	@Override
	public final void onCancel() {
		this.outer.onCancel();
	}

	@Override
	public final void onSubmit( final String messageBody ) {
		// Any ongoing speech is stopped before the send.
		this.outer.outer.outer.outer.host.ui.stopSpeaking();

		final boolean outcome = this.message.reply( this.outer.outer.outer.outer.host.activity, messageBody );

		// The message is marked handled only when reply returns true.
		if (outcome) {
			this.message.markHandled();
		}

		final String infoMsg = this.outer.outer.outer.outer.host.resources.randomResourceString(
				outcome ? StringIds.replySent : StringIds.replyFailed );
		this.outer.outer.outer.outer.host.ui.showDialog( infoMsg, null, this.callback );
	}
}
