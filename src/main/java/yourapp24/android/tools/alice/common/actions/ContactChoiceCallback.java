/*
 * Receives the index the user picked from a contact's address list and passes the address string
 * at that index to the resolver's askConfirm. A negative index means no choice was made, and the
 * outer lifecycle is stopped instead.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.listener.IntCallback;
import yourapp24.model.alias.ConfigRecord;

final class ContactChoiceCallback implements IntCallback {
	final ContactSearchCallback parent;
	private final Lifecycle callback;
	/**
	 * The contact whose children list the chosen index refers to.
	 */
	private final ConfigRecord record;

	ContactChoiceCallback(ContactSearchCallback searchCallback,
			ConfigRecord record, Lifecycle lifecycle) {
		super();
		parent = searchCallback;
		this.record = record;
		callback = lifecycle;
	}

	@Override
	public final void onInt(int index) {
		if (index >= 0) {
			parent.parent.askConfirm((String) record.children.get(index));
		} else if (callback != null) {
			callback.stop();
		}
	}
}
