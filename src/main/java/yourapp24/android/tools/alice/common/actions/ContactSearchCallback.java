/*
 * Handles the outcome of looking up a contact for navigation. A contact with at least one address
 * child leads to a choice prompt whose answer goes to ContactChoiceCallback. A contact without one
 * produces the contactHasNoAddress message filled with the contact's description. onStart stops
 * the outer lifecycle, while onCancel starts it.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.listener.TaskListener;
import yourapp24.model.alias.ConfigRecord;

final class ContactSearchCallback implements TaskListener {
	final ActionResolver parent;
	private final Lifecycle callback;

	ContactSearchCallback(ActionResolver resolver, Lifecycle lifecycle) {
		super();
		parent = resolver;
		callback = lifecycle;
	}

	@Override
	public final void onStart() {
		if (callback != null) {
			callback.stop();
		}
	}

	@Override
	public final void onSuccess(ConfigRecord record) {
		// A null children list is treated the same as an empty one.
		if (record.children != null && record.children.size() > 0) {
			ContactChoiceCallback choiceCallback = new ContactChoiceCallback(
					this, record, callback);
			parent.owner.host.choices.askChoice(
					record.children, choiceCallback);
		} else {
			String message = String.format(
					parent.owner.host.resources
							.randomResourceString(StringIds.contactHasNoAddress),
					record.description);
			parent.owner.showMessage(message,
					message, callback);
		}
	}

	@Override()
	public final void onCancel() {
		if (callback != null) {
			callback.start();
		}
	}
}
