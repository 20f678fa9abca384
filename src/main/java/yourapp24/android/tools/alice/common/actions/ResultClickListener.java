package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.model.alias.ConfigRecord;

/**
 * Handles a click on a contact row by removing the record's key from contacts. A null record
 * or null key does nothing.
 */
final class ResultClickListener implements View.OnClickListener {
	final ResultViewBinder parent;
	private final ConfigRecord item;


	ResultClickListener(final ResultViewBinder parent,
			final ConfigRecord item) {
		super();

		this.parent = parent;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {

		if (this.item != null) {

			final String id = this.item.key;

			if (id != null) {

				this.parent.owner.host.contacts.remove(id);
			}
		}
	}
}
