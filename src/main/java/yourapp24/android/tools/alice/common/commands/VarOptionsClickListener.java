/*
 * Carries out the option picked in VarLongClickListener's dialog. Edit on row 0 calls
 * onAddVarValue with null, and on any other row it passes the row text to startAddValue. Delete
 * looks up the row text among the variable's children and, if it is found, removes that entry and
 * reloads the list.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;
import android.widget.ListView;

final class VarOptionsClickListener implements DialogInterface.OnClickListener
{
	final VarLongClickListener owner;
	private final int position;
	private final ListView listView;

	VarOptionsClickListener(final VarLongClickListener owner,
			final int position,
			final ListView listView)
	{
		this.owner = owner;
		this.position = position;
		this.listView = listView;
	}

	public final void onClick(final DialogInterface dialog, final int which)
	{
		if (which == 0)
		{
			if (position == 0)
			{
				owner.activity.onAddVarValue(null);
			} else
			{
				final String s = listView.getAdapter().getItem(position).toString();
				owner.activity.startAddValue(s);
			}
		} else
		{
			if (which == 1)
			{
				final String name = listView.getAdapter().getItem(position).toString();

				final int index = owner.activity.variable.children.indexOfText(name);

				// Only a non-negative index is removed; otherwise the children and the list stay
				// as they are.
				if (index >= 0)
				{
					owner.activity.variable.children.remove(index);
					owner.activity.reloadValues();
				}

			}
		}

		// Reached for every choice, including indexes other than 0 and 1.
		dialog.dismiss();
	}
}
