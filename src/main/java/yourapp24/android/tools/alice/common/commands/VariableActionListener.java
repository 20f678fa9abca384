/*
 * Handles the edit and delete choices of a variable's long-click menu, identifying the variable by
 * the name shown at the captured list position.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;
import android.widget.ListView;

import yourapp24.aiml.Variable;

final class VariableActionListener implements DialogInterface.OnClickListener
{
    final VariableLongClickListener parent;
    private final ListView listView;
    private final int position;

    VariableActionListener(VariableLongClickListener parent, ListView listView, int position)
    {
        this.parent = parent;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String varName;
        Variable varDef;
        // Index 0 is edit, matching the order of the options array in VariableLongClickListener;
        // the name is passed on to startAddVariable.
        if (which == 0)
        {
            varName = this.listView.getAdapter().getItem(this.position).toString();
            this.parent.activity.startAddVariable(varName);

        }
        else if (which == 1)
        {
            varName = this.listView.getAdapter().getItem(this.position).toString();
            varDef = CommandsManagerActivity.definition.variables.findByName(varName);
            // Deletes by name lookup in the shared definition; if no variable has that name
            // nothing is removed and the list is not refreshed.
            if (varDef != null)
            {
                CommandsManagerActivity.definition.variables.remove(varDef);
                this.parent.activity.refreshVariableList();
            }
        }
        dialog.dismiss();
    }
}
