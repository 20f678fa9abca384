/*
 * A tap on a group row opens CommandActivity for that group and passes the entry of names at the
 * same position as the groupname extra.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class GroupItemClickListener implements AdapterView.OnItemClickListener
{
	final CommandGroupActivity activity;
	private final ArrayList names;

	GroupItemClickListener(final CommandGroupActivity activity,
			final ArrayList names)
	{
		this.activity = activity;
		this.names = names;
	}

	public final void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id)
	{
		final Intent intent = new Intent(activity.context, CommandActivity.class);
		// names must be index-aligned with the list rows, and the cast requires that its entries
		// are Strings.
		intent.putExtra("groupname", (String) names.get(position));
		// Starting for a result means CommandGroupActivity receives the outcome under request code
		// 1234.
		activity.startActivityForResult(intent, 1234);
	}
}
