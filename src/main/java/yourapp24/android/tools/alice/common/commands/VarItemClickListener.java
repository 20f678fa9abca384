/*
 * Routes taps on the values list of AddVariablesActivity. Position 0 goes to onAddVarValue with a
 * null argument, and any other position's adapter text goes to startAddValue.
 * VarOptionsClickListener makes the same split for its Edit option.
 */
package yourapp24.android.tools.alice.common.commands;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Opens the clicked value; the first entry adds a new value.
 */
final class VarItemClickListener implements AdapterView.OnItemClickListener
{
	final AddVariablesActivity activity;
	private final ListView listView;

	VarItemClickListener(final AddVariablesActivity activity,
			final ListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	public final void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id)
	{
		if (position == 0)
		{
			activity.onAddVarValue(null);
		} else
		{
			// position is used as an index into listView's adapter, and toString of that item is
			// the value text.
			final String s = listView.getAdapter().getItem(position).toString();
			activity.startAddValue(s);
		}
	}
}
