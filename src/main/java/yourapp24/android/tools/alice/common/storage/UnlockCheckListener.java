package yourapp24.android.tools.alice.common.storage;

import android.content.DialogInterface;
import android.widget.CheckBox;

import yourapp24.aivc.api.Lifecycle;

/** Close the dialog on 'No'. */
final class UnlockCheckListener implements DialogInterface.OnClickListener {
	/** The sub-outer reference. */
	final UnlockCardDialog owner;
	/** The checkbox to query it's state. */
	private final CheckBox checkBox;
	/** This listener to call back. */
	private final Lifecycle listener;
	/**
	 * Constructor, sets fields.
	 * @param owner the owner
	 * @param checkBox the checkbox
	 * @param listener the optional listener
	 */
	UnlockCheckListener(UnlockCardDialog owner, final CheckBox checkBox, final Lifecycle listener) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean checked = checkBox.isChecked();
		// The checkbox state is saved even on No. A ticked box writes true to show_unlock_card,
		// which UnlockCardChecker reads as a request to stop showing the card.
		owner.owner.preferences.putBoolean("show_unlock_card", checked);
		dialog.dismiss();
		if (listener != null) {
			// stop() is called only after the dialog is dismissed.
			listener.stop();
		}
	}
}
