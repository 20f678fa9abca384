/*
 * A tap on a command row reads that row's adapter item as text and hands it to
 * CommandActivity.startAddCommand, the same call that the long-press Edit option makes.
 */
package yourapp24.android.tools.alice.common.commands;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class CommandItemClickListener implements AdapterView.OnItemClickListener
{
	final CommandActivity activity;
	private final ListView listView;

	CommandItemClickListener(final CommandActivity activity,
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
		// The item is fetched from listView's adapter by position, and toString gives the command
		// text.
		final String s = listView.getAdapter().getItem(position).toString();
		activity.startAddCommand(s);
	}
}
