/*
 * Variables tab: lists the names of variables in the shared CommandsManagerActivity.definition,
 * edits or deletes them through the long-click menu, and adds or edits through
 * AddVariablesActivity launched for a result, refreshing the list whenever that activity returns.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.aiml.Variable;

public class VariablesActivity extends CommonActivity
{
    /**
     * Used by the listeners as their Context for dialogs and strings.
     */
    Activity activity = this;

    /**
     * Rebuilds the list from the definition and removes unnamed variables from the definition
     * itself while doing so. The v-- rechecks the slot after a removal: for names a, empty, b, v=1
     * is removed, then v=1 is read again as b, listing a and b.
     */
    public final void refreshVariableList()
    {
        ListView variableList = (ListView) findViewById(ViewIds.variableList);
        List<String> varNames = new ArrayList<String>();
        for(int v = 0; v < CommandsManagerActivity.definition.variables.size(); v++)
        {
            Variable item = CommandsManagerActivity.definition.variables.get(v);
            if(item.name == null || item.name.isEmpty())
            {
                CommandsManagerActivity.definition.variables.remove(item);
                v--;
            }
            else { varNames.add(item.name); }
        }
        variableList.setAdapter(new ArrayAdapter<String>(VariablesActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, varNames));
        variableList.setOnItemLongClickListener(new VariableLongClickListener(this, variableList));
        variableList.setOnItemClickListener(new VariableItemClickListener(this, variableList));
    }

    public final void startAddVariable(String name)
    {
        Intent intent = new Intent(VariablesActivity.this, AddVariablesActivity.class);
        // A null name opens the screen without a varname extra, as onAddVariables does.
        if(name != null) intent.putExtra("varname", name);
        startActivityForResult(intent, 1236);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result code, cancelled ones included.
        if (requestCode == 1236)
        {
            refreshVariableList();
        }
    }

    public void onAddVariables(View view)
    {
        startAddVariable(null);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.variables);

        refreshVariableList();
    }
}
