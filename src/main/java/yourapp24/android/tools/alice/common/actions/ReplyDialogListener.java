/*
 * Handles the spoken yes/no answer to the reply question. A yes opens DialogActivity prefilled
 * with a sender label and the message body, and ReplySendListener receives the typed reply. A no,
 * an unreadable answer or a cancel says that the reply was cancelled and continues with the next
 * callback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.util.Log;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.android.system.queue.IncomingMessage;
import yourapp24.android.tools.alice.common.DialogActivity;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.input.ResultCallback;

final class ReplyDialogListener implements ResultCallback
{
	final YesNoCallback outer;
	private final IncomingMessage message;
	private final Lifecycle callback;

	ReplyDialogListener( final YesNoCallback yesNoCallback, final IncomingMessage entry, final Lifecycle nextCallback ) {
		super();
		this.outer = yesNoCallback;
		this.message = entry;
		this.callback = nextCallback;
	}

	@Override
	public final void onResult( final MatchResult matchResult ) {
		boolean choice;
		// Any failure while reading %COMMAND_YES_NO%, such as a missing variable, is logged and
		// counted as no.
		try {
			choice = Boolean.parseBoolean( matchResult.fields.findByName( "%COMMAND_YES_NO%" )
						.getValue(true) );
		}
		catch (Throwable exc) {
			Log.d( "MsgReceiverModule", exc.getClass().getSimpleName() + ": " + matchResult );
			choice = false;
		}

		if (choice) {
			String messageSource = this.message.getChannel();
			// The label becomes channel: sender, e.g. Group: Sender; with an empty channel it is
			// just the sender.
			if ( !messageSource.isEmpty() ) messageSource = messageSource + ": ";
			messageSource = messageSource + this.message.getSender();

			final Intent dialogArgs = new Intent();
			dialogArgs.putExtra( "msg_sender", messageSource );
			dialogArgs.putExtra( "msg_content", this.message.getBody() );

			final String msgSrc = this.message.getSource();
			// One source package gets its own dialog title; every other source gets no title
			// extra.
			if ( msgSrc.equals("com.whatsapp") ) {
				dialogArgs.putExtra( "title", this.outer.outer.outer.host.resources.randomResourceString( StringIds2.whatsappReplyTitle ) );
			}

			DialogActivity.start( this.outer.outer.outer.host.activity, dialogArgs,
					new ReplySendListener(this, this.message, this.callback) );
		}
		else {
			this.onCancel();
		}
	}

	@Override
	public final void onCancel() {
		final String infoMsg = this.outer.outer.outer.host.resources.randomResourceString( StringIds.replyCancelled );
		this.outer.outer.outer.host.ui.showDialog( infoMsg, infoMsg, this.callback );
	}
}
