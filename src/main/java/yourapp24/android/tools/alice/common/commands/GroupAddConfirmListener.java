/*
 * Handles the confirm button of a dialog that asks for a name. The text in input goes to the
 * static CommandsManagerActivity.saveToFile, a short toast on the tab activity reports save
 * success or failure with the name formatted in, and the dialog is then dismissed in both cases.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import yourapp24.android.tools.alice.common.Strings;

final class GroupAddConfirmListener implements DialogInterface.OnClickListener
{
	final CommandsManagerActivity activity;
	private final EditText input;
	private final TabActivity tab;

	GroupAddConfirmListener(final CommandsManagerActivity activity,
			final EditText input,
			final TabActivity tab)
	{
		this.activity = activity;
		this.input = input;
		this.tab = tab;
	}

	public final void onClick(final DialogInterface dialog,
			final int which)
	{
		final String inputStr = input.getText().toString();
		// saveToFile is static, so the activity field is used here only to look up the message
		// strings.
		if (CommandsManagerActivity.saveToFile(inputStr))
		{
			Toast.makeText(tab, String.format(activity.getString(Strings.save_succeeded),
					inputStr),
					Toast.LENGTH_SHORT).show();
		} else
		{
			Toast.makeText(tab, String.format(activity.getString(Strings.save_failed),
					inputStr),
					Toast.LENGTH_SHORT).show();
		}

		dialog.dismiss();
	}
}
