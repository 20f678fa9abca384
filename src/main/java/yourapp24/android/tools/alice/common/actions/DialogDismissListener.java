/*
 * Closes the map dialog when its OK button is pressed, by dismissing the dialog passed to the
 * click.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final MapDialogTask owner;


	DialogDismissListener(final MapDialogTask owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1) {

		arg0.dismiss();
	}
}
