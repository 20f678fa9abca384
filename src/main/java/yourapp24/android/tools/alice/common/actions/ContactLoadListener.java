/*
 * Receives the contact picked for a spoken name, stores its description as the handler's sender id
 * and then runs the pending command; a start or a cancel both stop the handler's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.Variable;
import yourapp24.b.d.listener.TaskListener;
import yourapp24.model.alias.ConfigRecord;

final class ContactLoadListener implements TaskListener
{
	final MessageQueryHandler outer;
	private final Variable variable;
	private final String command;

	ContactLoadListener( final MessageQueryHandler handler, final Variable senderVar, final String commandName ) {
		super();
		this.outer = handler;
		this.variable = senderVar;
		this.command = commandName;
	}

	@Override
	public final void onStart() {
		this.onCancel();
	}

	@Override
	public final void onSuccess( final ConfigRecord itemData ) {
		// A null record leaves the command unrun and calls no callback.
		if (itemData != null) {
			this.outer.senderId = itemData.description;
			this.outer.handleCommand( this.command );
		}
	}

	@Override
	public final void onCancel() {
		if ( this.outer.callback != null ) {
			this.outer.callback.stop();
		}
	}
}
