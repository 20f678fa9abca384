package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.ResultMap;

/**
 * On click, sends the stored result map back to the host as a response. The false flag is passed
 * straight to showRemindersHelp.
 */
final class ClickOpenListener implements View.OnClickListener {
	final FilterDialogRunnable owner;
	private final ResultMap item;


	ClickOpenListener(final FilterDialogRunnable owner,
			final ResultMap item) {
		super();

		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {

		this.owner.parent.host.setDialog(this.owner.parent.host.sessionHolder.showRemindersHelp(
				this.item, false));
	}
}
