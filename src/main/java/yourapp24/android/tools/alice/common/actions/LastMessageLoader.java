/*
 * Background task for the last_message command: it reads all SMS messages, shows the first entry
 * of the returned list as a one-row message screen and speaks it with the sender's contact name,
 * or says that there are no messages. It writes its result into the handler's unreadEntries field,
 * which it shares with handleCommand. The handler starts it on a new thread.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.SmsInboxEntry;
import yourapp24.android.system.SmsReader;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;

final class LastMessageLoader implements Runnable
{
	final MessageQueryHandler outer;

	LastMessageLoader( final MessageQueryHandler handler ) {
		super();
		this.outer = handler;
	}

	@Override
	public final void run() {
		// The result replaces whatever list the handler held before.
		this.outer.unreadEntries = SmsReader.getAllMessages( this.outer.host.activity );

		if ( ( this.outer.unreadEntries != null ) && ( this.outer.unreadEntries.size() > 0 ) ) {
			final LinearLayout logoutView = ( LinearLayout ) this.outer.host.activity.getLayoutInflater().inflate( LayoutIds.messageList, null );
			final LinearLayout messageList = ( LinearLayout ) logoutView.findViewById( ViewIds.messageContainer );
			final LinearLayout messageView = ( LinearLayout ) this.outer.host.activity.getLayoutInflater().inflate( LayoutIds.messageItem, null );


			String[] senderNames;
			final TextView senderView = ( TextView ) messageView.findViewById( ViewIds.messageSender );
			// Only the first entry is shown; the contact lookup by its address supplies the
			// display name.
			senderNames = this.outer.host.contacts.findContacts( ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).address ).getNames();
			String senderName;
			// With no contact name, the raw address is used as the sender, e.g. a number that has
			// no saved contact.
			if ( senderNames != null && senderNames.length > 0 ) {
				senderName = senderNames[0];
			}
			else {
				senderName = ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).address;
			}
			senderView.setText( senderName );

			final TextView bodyView = ( TextView ) messageView.findViewById( ViewIds.messageBody );
			final String messageBody = ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).body;
			bodyView.setText( messageBody );
			messageList.addView( messageView );

			// The spoken text gets both sender and body; the shorter title string gets only the
			// sender.
			final String dialogText = String.format( this.outer.host.resources.randomResourceString( StringIds.lastMessage ), senderName, messageBody );
			final String dialogTitle = String.format( this.outer.host.resources.randomResourceString( StringIds.lastMessageShort ), senderName );
			this.outer.showMessage( dialogText, dialogTitle, this.outer.callback );

			final ViewAnimation animation = new ViewAnimation( logoutView, this.outer.host.inAnimation );
			this.outer.host.ui.showScreen( animation );
		}
		else {
			// A null list and an empty list both lead here, and the same string is used as text
			// and title.
			final String info = this.outer.host.resources.randomResourceString( StringIds.noMessages );
			this.outer.showMessage( info, info, this.outer.callback );
		}
	}
}
