/*
 * A long press on a command row opens an AlertDialog titled with that row's text. It offers Edit
 * and Delete plus a Cancel button. CommandOptionsClickListener receives the chosen index, and
 * CommandOptionsCancelListener closes the dialog.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import yourapp24.android.tools.alice.common.Strings;

final class CommandLongClickListener implements AdapterView.OnItemLongClickListener
{
	final CommandActivity activity;
	private final ListView listView;

	CommandLongClickListener(final CommandActivity activity,
			final ListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
		// Order matters: CommandOptionsClickListener treats index 0 as edit and index 1 as delete.
		final String[] options = new String[]
		{activity.self.getString(Strings.edit), activity.self.getString(Strings.delete)};

		builder.setTitle(listView.getAdapter().getItem(position).toString());
		builder.setItems(options, new CommandOptionsClickListener(this, listView, position));
		builder.setNegativeButton(activity.self.getString(Strings.cancel), new CommandOptionsCancelListener(this));
		builder.show();

		// Returning true consumes the long press, so the list does not also deliver an ordinary
		// item click.
		return true;
	}
}
