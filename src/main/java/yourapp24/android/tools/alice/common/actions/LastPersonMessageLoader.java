/*
 * Background task for the last_from_person command: it looks up the contact matching the handler's
 * senderId, collects every address stored on that contact and reads the SMS messages from those
 * addresses. The first message found is copied into a one-item list, drawn as a message screen and
 * spoken with the sender's name. If no contact or no message is found, one fallback reply naming
 * the senderId is given instead. Like LastMessageLoader, it writes the handler's shared
 * unreadEntries field.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.SmsInboxEntry;
import yourapp24.android.system.SmsReader;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.model.alias.ConfigRecord;

final class LastPersonMessageLoader implements Runnable
{
	final MessageQueryHandler outer;

	LastPersonMessageLoader( final MessageQueryHandler handler ) {
		super();
		this.outer = handler;
	}

	@Override
	public final void run() {
		// Stays true until a message has been shown, so every path that finds nothing falls
		// through to the fallback at the end.
		boolean flag = true;
		final ArrayList itemData = this.outer.host.contacts.findContacts( this.outer.senderId );

		if ( ( itemData != null ) && ( itemData.size() > 0 ) ) {
			// All attribute values of the first matching contact are searched as addresses; e.g. a
			// contact with two numbers yields two addresses.
			final String[] senderAddresses = ( String[] ) ( ( ConfigRecord ) itemData.get(0) ).attributes.values().toArray( new String[0] );

			this.outer.unreadEntries = SmsReader.findMessagesFrom( this.outer.host.activity, senderAddresses );

			final ArrayList entryList = new ArrayList();
			if ( ( this.outer.unreadEntries != null ) && ( this.outer.unreadEntries.size() > 0 ) ) {
				// A fresh entry takes over the first message's fields, so entryList never holds
				// more than one item.
				final SmsInboxEntry msg1 = new SmsInboxEntry();
				msg1.address = ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).address;
				msg1.body = ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).body;
				msg1.date = ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).date;
				msg1.protocol = ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).protocol;
				msg1.read = ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).read;
				msg1.status = ( ( SmsInboxEntry ) this.outer.unreadEntries.get(0) ).status;

				entryList.add( msg1 );
			}

			if ( entryList.size() > 0 ) {
				flag = false;

				final LinearLayout logoutView = ( LinearLayout ) this.outer.host.activity.getLayoutInflater().inflate( LayoutIds.messageList, null );
				final LinearLayout messageList = ( LinearLayout ) logoutView.findViewById( ViewIds.messageContainer );
				final LinearLayout messageView = ( LinearLayout ) this.outer.host.activity.getLayoutInflater().inflate( LayoutIds.messageItem, null );

				final TextView senderView = ( TextView ) messageView.findViewById( ViewIds.messageSender );
				final String[] senderNames = this.outer.host.contacts.findContacts( ( ( SmsInboxEntry ) entryList.get(0) ).address ).getNames();
				// Falls back to the raw address when the contact lookup gives no name.
				final String senderName = ( ( senderNames != null ) && ( senderNames.length > 0 ) ) ? senderNames[0] : ( ( SmsInboxEntry ) entryList.get(0) ).address;
				senderView.setText( senderName );

				final TextView bodyView = ( TextView ) messageView.findViewById( ViewIds.messageBody );
				final String messageBody = ( ( SmsInboxEntry ) entryList.get(0) ).body;
				bodyView.setText( messageBody );
				messageList.addView( messageView );

				final String dialogTitle = String.format( this.outer.host.resources.randomResourceString( StringIds.lastMessageFromPerson ), senderName, messageBody );
				// Only the spoken text is passed; the title argument is null here.
				this.outer.showMessage( dialogTitle, null, this.outer.callback );

				final ViewAnimation animation = new ViewAnimation( logoutView, this.outer.host.inAnimation );
				this.outer.host.ui.showScreen( animation );
			}
		}

		if (flag) {
			// The senderId, which ContactLoadListener filled from the chosen contact's
			// description, fills the format.
			final String info = String.format( this.outer.host.resources.randomResourceString( StringIds.noMessagesFromPerson ), this.outer.senderId );
			this.outer.showMessage( info, info, this.outer.callback );
		}
	}
}
