/*
 * On a long click in the variables list, shows a menu titled with that variable's name offering
 * edit and delete, handled by VariableActionListener, plus a cancel button.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import yourapp24.android.tools.alice.common.StringIds2;

final class VariableLongClickListener implements AdapterView.OnItemLongClickListener
{
    final VariablesActivity activity;
    private final ListView listView;

    VariableLongClickListener(VariablesActivity activity, ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        AlertDialog.Builder menu = new AlertDialog.Builder(this.activity.activity);
        // Option order fixes the indices VariableActionListener checks: 0 is edit, 1 is delete.
        String[] options = {this.activity.activity.getString(StringIds2.edit), this.activity.activity.getString(StringIds2.delete)};

        menu.setTitle(this.listView.getAdapter().getItem(position).toString());
        menu.setItems(options, new VariableActionListener(this, this.listView, position));
        menu.setNegativeButton(this.activity.activity.getString(StringIds2.cancel), new CancelClickListener(this));
        menu.show();
        // Returning true consumes the long click, so the item click listener does not also fire.
        return true;
    }
}
