/*
 * A long press on a group row opens an AlertDialog titled with the row's adapter text. It offers
 * Edit and Delete plus Cancel. GroupOptionsClickListener gets names and the position so it can act
 * on the chosen option, and GroupOptionsCancelListener closes the dialog.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.Strings;

final class GroupLongClickListener implements AdapterView.OnItemLongClickListener
{
	final CommandGroupActivity activity;
	private final ListView listView;
	private final ArrayList names;

	GroupLongClickListener(final CommandGroupActivity activity,
			final ListView listView,
			final ArrayList names)
	{
		this.activity = activity;
		this.listView = listView;
		this.names = names;
	}

	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		final String[] options = new String[]
		{activity.context.getString(Strings.edit), activity.context.getString(Strings.delete)};

		// The title comes from the adapter, while the options act on names, so both must list the
		// groups in the same order.
		builder.setTitle(listView.getAdapter().getItem(position).toString());
		// Edit and Delete must stay at indexes 0 and 1, because GroupOptionsClickListener branches
		// on those values.
		builder.setItems(options, new GroupOptionsClickListener(this, names, position));
		builder.setNegativeButton(activity.context.getString(Strings.cancel), new GroupOptionsCancelListener(this));
		builder.show();

		// Returning true consumes the press, so no ordinary item click follows.
		return true;
	}
}
