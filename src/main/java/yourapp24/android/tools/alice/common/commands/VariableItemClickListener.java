/*
 * A tap on a variables list row passes that row's adapter text to
 * VariablesActivity.startAddVariable; unlike VarItemClickListener, no row is set aside for adding.
 */
package yourapp24.android.tools.alice.common.commands;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Opens the clicked variable.
 */
final class VariableItemClickListener implements AdapterView.OnItemClickListener
{
	final VariablesActivity activity;
	private final ListView listView;

	VariableItemClickListener(final VariablesActivity activity,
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
		// toString of the adapter item at position is the variable text that startAddVariable
		// receives.
		final String s = listView.getAdapter().getItem(position).toString();
		activity.startAddVariable(s);
	}
}
