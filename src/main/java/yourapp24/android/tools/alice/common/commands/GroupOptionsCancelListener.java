/*
 * Cancel button handler for the group options dialog; it only dismisses the dialog and never reads
 * owner.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;

final class GroupOptionsCancelListener implements DialogInterface.OnClickListener
{
	final GroupLongClickListener owner;

	GroupOptionsCancelListener(final GroupLongClickListener owner)
	{
		this.owner = owner;
	}

	public final void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
