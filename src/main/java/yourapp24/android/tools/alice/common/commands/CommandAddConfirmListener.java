/*
 * Handles the confirm button of a dialog that asks for a name. The text in input goes to the
 * manager activity's loadFromFile, a short toast on the tab activity reports success or failure,
 * and the dialog is then dismissed either way.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import yourapp24.android.tools.alice.common.Strings;

final class CommandAddConfirmListener implements DialogInterface.OnClickListener
{
	final CommandsManagerActivity activity;
	private final EditText input;
	private final TabActivity tab;

	CommandAddConfirmListener(final CommandsManagerActivity activity,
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
		final String name = input.getText().toString();

		// The boolean from loadFromFile picks the message string, and the same name is formatted
		// into whichever one is shown.
		if (activity.loadFromFile(name))
		{
			Toast.makeText(tab, String.format(activity.getString(Strings.load_succeeded), name), Toast.LENGTH_SHORT).show();
		} else
		{
			Toast.makeText(tab, String.format(activity.getString(Strings.load_failed), name), Toast.LENGTH_SHORT).show();
		}

		dialog.dismiss();
	}
}
