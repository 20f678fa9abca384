/*
 * Voice action for reading messages. For the unread type it works from the shared SmsRegistry of
 * incoming messages: one allowed entry is read out at once, and several are offered as a choice
 * list. Each entry that is read leads into the reply chain ReplyConfirmCallback, YesNoCallback,
 * ReplyDialogListener and ReplySendListener. Other types go through handleCommand, after
 * ContactLoadListener has picked a contact when a name was spoken, and read the SMS store to open
 * a picker, list unread SMS or start a loader thread. The fields senderId and unreadEntries are
 * state shared with those helper classes.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.AppEntry;
import yourapp24.android.system.SmsInboxEntry;
import yourapp24.android.system.SmsReader;
import yourapp24.android.system.queue.IncomingMessage;
import yourapp24.android.system.queue.SmsRegistry;
import yourapp24.android.tools.alice.common.ColorIds;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.bgmodules.MsgReceiverModule;

public final class MessageQueryHandler extends BaseAction
{
	/**
	 * Description of the chosen contact; it is reset to null on each non-unread request and read
	 * by LastPersonMessageLoader.
	 */
	String senderId;
	/**
	 * Singleton registry of incoming messages keyed by id, refreshed before each unread request.
	 */
	SmsRegistry messageStore;
	/**
	 * Holds SmsInboxEntry entries from SmsReader and is set to null each time handleCommand returns.
	 */
	ArrayList unreadEntries;

	public MessageQueryHandler() {
		super();
		this.messageStore = SmsRegistry.getInstance();
	}

	@Override
	public final boolean isLocal() {
		return true;
	}

	@Override
	public final boolean handle( final AbstractService service, final MatchResult matchResult, final boolean wasLocalized, final Lifecycle callback ) {
		super.handle( service, matchResult, wasLocalized, callback );
		// The %TYPE% value picks the branch; a null value goes to the command branch.
		String type = CommandXmlLoader.joinValues( matchResult.fields.findByName( "%TYPE%" ) );

		if ( type != null && type.equals("unread") ) {
			// Refreshing first makes the key snapshot below reflect current messages.
			this.messageStore.refresh( this.host.activity );

			String[] msgIds = ( String[] ) this.messageStore.keySet().toArray( new String[0] );
			// A single entry must pass isMessageAllowed here; with two or more ids the filter runs
			// per entry in the loop, so e.g. three ids with none allowed end in the no-unread
			// reply further down.
			if ( ( msgIds.length > 0 ) && ( ( msgIds.length != 1 ) ||
					MsgReceiverModule.isMessageAllowed( this.host.activity,
							( IncomingMessage ) this.messageStore.get( msgIds[0] ) ) ) )
			{
				if (msgIds.length == 1) {
					this.replyToEntry( msgIds[0], this.callback );
				}
				else {
					final ArrayList itemIds = new ArrayList();
					final ArrayList itemTitles = new ArrayList();

					// Ids and titles are added together, so index i of itemTitles always matches
					// index i of itemIds, which ChoiceSelectedListener relies on.
					for (final String msgId : msgIds) {
						final IncomingMessage message = ( IncomingMessage ) this.messageStore.get( msgId );
						if ( MsgReceiverModule.isMessageAllowed( this.host.activity, message ) ) {
							itemIds.add( msgId );
							String appName = "";
							final String pkgName = message.getSource();
							// The regex must match the whole source, so only exactly sms or
							// notification skip the app-name lookup; any failed lookup is
							// swallowed and leaves the prefix empty.
							if ( !pkgName.matches( "sms|notification" ) ) {
								try {
									AppEntry item = this.host.apps.findByPackage( pkgName );
									if ( item != null ) appName = appName + item.appName + ": ";
								}
								catch ( Throwable e ) {
								}
							}
							final String desc = message.getChannel();
							// A title reads e.g. App: Sender @ Channel, or just Sender for an sms
							// with an empty channel.
							itemTitles.add( appName + message.getSender() +
									( !desc.isEmpty() ? " @ " + desc : "" ) );
						}
					}

					if (itemTitles.size() > 0) {
						// If filtering leaves exactly one entry, it is read directly without
						// asking.
						if (itemTitles.size() == 1) {
							this.replyToEntry( ( String ) itemIds.get(0), this.callback );
						}
						else {
							final String dialogTitle = String.format( this.host.resources.randomResourceString( StringIds.unreadCount ),
									String.valueOf( itemTitles.size() ) );
							// The count is spoken first; SenderChoiceCallback then asks which
							// entry to read.
							this.showMessage( dialogTitle, dialogTitle,
									new SenderChoiceCallback(this, itemTitles, msgIds, itemIds) );
						}
					}
					else {
						final String info = this.host.resources.randomResourceString( StringIds.noUnreadMessages );
						this.showMessage( info, info, this.callback );
					}
				}
				return true;
			}
			else {
				final String info = this.host.resources.randomResourceString( StringIds.noUnreadMessages );
				this.showMessage( info, info, this.callback );
			}
		}
		else {
			super.handle( service, matchResult, wasLocalized, callback );
			// %TYPE% is read again as the command name; %NAME% decides whether a contact must be
			// picked first.
			String command = CommandXmlLoader.joinValues( matchResult.fields.findByName( "%TYPE%" ) );
			final Variable senderVar = matchResult.fields.findByName( "%NAME%" );
			// Cleared so a sender from an earlier request cannot reach last_from_person.
			this.senderId = null;

			if ( senderVar != null ) {
				// The command runs later, in ContactLoadListener.onSuccess, once the contact is
				// chosen.
				this.host.choices.chooseValue( senderVar, new ContactLoadListener( this, senderVar, command ) );
			}
			else {
				this.handleCommand( command );
			}
		}

		return true;
	}

	/**
	 * Speaks one registry entry and offers a reply through ReplyConfirmCallback; an entry that
	 * fails isMessageAllowed goes straight to callback.start(). The callback passed in, not the
	 * field, continues the flow.
	 */
	final void replyToEntry( final String entryId, final Lifecycle callback ) {
		final IncomingMessage message = ( IncomingMessage ) this.messageStore.get( entryId );
		if ( MsgReceiverModule.isMessageAllowed( this.host.activity, message ) ) {
			final String info = String.format( this.host.resources.randomResourceString( StringIds.messageFromSender ), message.getSender(), message.getBody() );
			this.showMessage( info, info, new ReplyConfirmCallback(this, callback, message) );
		}
		else if ( callback != null ) {
			callback.start();
		}
	}

	/**
	 * Runs one message command by name: all, unread, last_message or last_from_person; any other
	 * name, or null, does nothing and still returns true. Any Throwable raised here becomes the
	 * read-failed reply.
	 */
	public final boolean handleCommand( final String command ) {
		try {
			if ( command != null && command.equals("all") ) {
				String info;
				// pickMessage reports whether the picker could be opened; its completion is
				// ignored through SilentCallback.
				if ( SmsReader.pickMessage( this.host.activity, this.host.activityResults, new SilentCallback(this) ) ) {
					info = this.host.resources.randomResourceString( StringIds.showingAllMessages );
				}
				else {
					info = this.host.resources.randomResourceString( StringIds.readFailed );
				}
				this.showMessage( info, info, this.callback );
			}
			else if ( command != null && command.equals("unread") ) {
				this.unreadEntries = SmsReader.getUnreadMessages( this.host.activity );

				if ( ( this.unreadEntries != null ) && ( this.unreadEntries.size() > 0 ) ) {
					final int msgCount = this.unreadEntries.size();
					final LinearLayout containerView = ( LinearLayout ) this.host.activity.getLayoutInflater().inflate( LayoutIds.messageList, null );
					final LinearLayout messageList = ( LinearLayout ) containerView.findViewById( ViewIds.messageContainer );

					String senderName = "";
					// After the loop, senderName holds the last row's name, which is the only row
					// when msgCount is 1.
					for (int index = 0; index < msgCount; ++index) {
						final LinearLayout messageView = ( LinearLayout ) this.host.activity.getLayoutInflater().inflate( LayoutIds.messageItem, null );
						final TextView nameView = ( TextView ) messageView.findViewById( ViewIds.messageSender );
						final String[] senderNames = this.host.contacts.findContacts( ( ( SmsInboxEntry ) this.unreadEntries.get(index) ).address ).getNames();

						if (senderNames != null && senderNames.length > 0) {
							senderName = senderNames[0];
						}
						else {
							senderName = ( ( SmsInboxEntry ) this.unreadEntries.get(index) ).address;
						}
						nameView.setText( senderName );
						final String messageBody = ( ( SmsInboxEntry ) this.unreadEntries.get(index) ).body;
						( ( TextView ) messageView.findViewById( ViewIds.messageBody ) ).setText( messageBody );
						messageList.addView( messageView );

						// Dividers go only between rows; e.g. 3 messages get 2 dividers.
						if (index != msgCount - 1) {
							// Width -1 is MATCH_PARENT and height is 1 pixel, giving a full-width
							// line inset by 10 pixels on each side.
							final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( -1, 1 );
							layoutParams.setMargins( 10, 0, 10, 0 );
							final LinearLayout dividerView = new LinearLayout( this.host.activity );
							dividerView.setLayoutParams( layoutParams );
							dividerView.setOrientation( LinearLayout.VERTICAL );
							dividerView.setBackgroundColor( this.host.activity.getResources().getColor( ColorIds.divider ) );
							messageList.addView( dividerView );
						}
					}

					// One message is spoken in full; several are announced only by their count.
					if (msgCount == 1) {
						final String dialogTitle = String.format( this.host.resources.randomResourceString( StringIds.messageFromSender ), senderName,
								( ( SmsInboxEntry ) this.unreadEntries.get(0) ).body );
						final String dialogText = String.format( this.host.resources.randomResourceString( StringIds.messageFromSenderShort ), senderName );
						this.showMessage( dialogTitle, dialogText, this.callback );
					}
					else {
						final String dialogTitle = String.format( this.host.resources.randomResourceString( StringIds.unreadCount ), String.valueOf( msgCount ) );
						this.showMessage( dialogTitle, dialogTitle, this.callback );
					}

					final ViewAnimation animation = new ViewAnimation( containerView, this.host.inAnimation );
					this.host.ui.showScreen( animation );
				}
				else {
					final String info = this.host.resources.randomResourceString( StringIds.noUnreadMessages );
					this.showMessage( info, info, this.callback );
				}
			}
			else if ( command != null && command.equals("last_message") ) {
				// The loader reads the SMS store on a new thread, and this method returns before
				// it finishes.
				new Thread( new LastMessageLoader(this) ).start();
			}
			else if (command != null) {
				// Without a senderId, meaning no contact was picked, this command does nothing.
				if ( command.equals("last_from_person") && ( this.senderId != null ) ) {
					new Thread( new LastPersonMessageLoader(this) ).start();
				}
			}
		}
		catch ( Throwable e ) {
			final String info = String.format( this.host.resources.randomResourceString( StringIds.readFailed ) );
			this.showMessage( info, info, this.callback );
		}

		// unreadEntries stays: a loader thread started above may still be reading it.
		System.gc();
		return true;
	}
}
