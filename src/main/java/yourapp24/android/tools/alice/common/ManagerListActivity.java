/*
 * Shows a simple menu of the manager screens from a string array and opens the screen matching the
 * tapped row.
 */
package yourapp24.android.tools.alice.common;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import yourapp24.android.tools.alice.common.commands.CommandsManagerActivity;

public class ManagerListActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(StringIds.manager_entries)));
	}

	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions follow the order of the manager_entries array. A position above 3 starts
		// nothing.
		switch(position) {
			case 0:
				startActivity(new Intent(this, CommandsManagerActivity.class));
				break;
			case 1:
				startActivity(new Intent(this, ManageAliasesActivity.class));
				break;
			case 2:
				startActivity(new Intent(this, ManageAddressesActivity.class));
				break;
			case 3:
				startActivity(new Intent(this, ManageAlarmtypesActivity.class));
		}
	}
}
