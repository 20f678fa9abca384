/*
 * Dialog button handler that only dismisses its dialog; the activity reference is stored but never
 * read.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;

final class ManagerDismissListener implements DialogInterface.OnClickListener
{

	final CommandsManagerActivity activity;

	ManagerDismissListener(final CommandsManagerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog,
			final int which)
	{
		dialog.dismiss();
	}
}
