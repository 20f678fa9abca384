/*
 * Lists the command groups of the shared definition by name and starts AddCommandGroupActivity to
 * add one, rebuilding the list when it returns with request code 1234. Groups without a name are
 * removed from the definition while the list is built.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import yourapp24.aiml.CategoryGroup;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * Group list activity class
 * 
 */
public class CommandGroupActivity extends CommonActivity {
	CommandGroupActivity context = this;
	
	/**
	 * Reloads group list entries
	 */
	public final void refreshGroupList () {
		ListView list = (ListView) findViewById (ViewIds.listView);
		ArrayList names = new ArrayList ();
		ArrayList ok_names = new ArrayList ();
		// After a removal, i is stepped back so the next group, now at this index, is still
		// visited.
		for (int i=0; i < CommandsManagerActivity.definition.commandGroups.size (); i++) {
			CategoryGroup grp = (CategoryGroup) CommandsManagerActivity.definition.commandGroups.get(i);
			if (grp.name == null || grp.name.isEmpty()) {
				CommandsManagerActivity.definition.commandGroups.remove (grp);
				i--;
				continue;
			}
			names.add (grp.name);
			// names and ok_names get the same entries; the adapter shows ok_names and the
			// listeners get names, so rows and names share positions.
			ok_names.add(grp.name);
		}
		list.setAdapter (new ArrayAdapter (this, android.R.layout.simple_list_item_1, android.R.id.text1, ok_names));
		list.setOnItemLongClickListener (new GroupLongClickListener (this, list, names));
		list.setOnItemClickListener (new GroupItemClickListener (this, names));
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent intent) {
		super.onActivityResult (requestCode, resultCode, intent);
		
		// The list refreshes after any return from the add screen, whether saved or cancelled.
		if (requestCode == 1234) {
			refreshGroupList ();
		}
	}
	
	/**
	 * Starts group add activity
	 */
	public void onAddProfile (View v) {
		startActivityForResult (new Intent (this, AddCommandGroupActivity.class), 1234);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView (LayoutIds.commandGroupList);
	    refreshGroupList ();
	}
}
