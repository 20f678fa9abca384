/*
 * Carries out the option picked for one command row. Index 0 reopens the command through
 * startAddCommand. Index 1 looks up the row text as a pattern in the current group and removes the
 * matching Category from the group and from the shared definition's actions, then refreshes the
 * list.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;
import android.widget.ListView;

import yourapp24.aiml.Category;

final class CommandOptionsClickListener implements DialogInterface.OnClickListener
{
	final CommandLongClickListener owner;
	private final ListView listView;
	private final int position;

	CommandOptionsClickListener(final CommandLongClickListener owner,
			final ListView listView,
			final int position)
	{
		this.owner = owner;
		this.listView = listView;
		this.position = position;
	}

	public final void onClick(final DialogInterface dialog, final int which)
	{
		if (which == 0)
		{
			final String s = listView.getAdapter().getItem(position).toString();
			owner.activity.startAddCommand(s);
		} else
		{
			if (which == 1)
			{
				final String name = listView.getAdapter().getItem(position).toString();
				final Category c = owner.activity.group.categories.findByPattern(name);

				// A row with no matching category changes nothing, but the dialog is still
				// dismissed below.
				if (c != null)
				{
					owner.activity.group.categories.remove(c);

					CommandsManagerActivity.definition.actions.remove(c);
					owner.activity.refreshCommandList();
				}
			}
		}

		// Reached for every index, including values other than 0 and 1.
		dialog.dismiss();
	}
}
