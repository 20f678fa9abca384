/*
 * Builds the long-press dialog for one value row of AddVariablesActivity. The title is the row's
 * text, the items are the edit and delete strings in that order, and Cancel closes the dialog. The
 * row position and the list go to VarOptionsClickListener, which treats item 0 as edit and item 1
 * as delete.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import yourapp24.android.tools.alice.common.Strings;

/**
 * Shows a dialog with the options edit/delete for a long-clicked value.
 */
final class VarLongClickListener implements AdapterView.OnItemLongClickListener
{
	final AddVariablesActivity activity;
	private final ListView listView;

	VarLongClickListener(final AddVariablesActivity activity,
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
		// activity.activity serves as the Context for both the builder and the string lookups.
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
		final String[] options = new String[]
		{activity.activity.getString(Strings.edit), activity.activity.getString(Strings.delete)};

		builder.setTitle(listView.getAdapter().getItem(position).toString());
		builder.setItems(options, new VarOptionsClickListener(this, position, listView));
		builder.setNegativeButton(activity.activity.getString(Strings.cancel), new VarOptionsCancelListener(this));
		builder.show();

		// Returning true consumes the long press, so VarItemClickListener is not triggered as
		// well.
		return true;
	}
}
