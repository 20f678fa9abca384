/*
 * Lists the commands of one group, shown by their pattern, and starts AddCommandActivity to add or
 * edit them. onCreate takes the group from the "groupname" extra and builds the list, and any
 * return with request code 1235 rebuilds it. The click listeners are given this activity and the
 * list.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import yourapp24.aiml.Category;
import yourapp24.aiml.CategoryGroup;
import yourapp24.aiml.CategoryList;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * Commands activity class
 *
 */
public class CommandActivity extends CommonActivity {
	CommandActivity self = this;
	
	CategoryGroup group;

	/**
	 * Reloads command list
	 */
	public final void refreshCommandList () {
		ListView list = (ListView) findViewById (ViewIds.listView);
		ArrayList names = new ArrayList ();
		// A group without a category list gets an empty one so the loop and later additions work.
		if (group.categories == null) {
			group.categories = new CategoryList ();
		}
		for (int i=0; i < group.categories.size(); i++) {
			Category cat = (Category) group.categories.get(i);
			// Categories with no pattern are removed from the group only, and i is stepped back so
			// the element that shifted into this position is not skipped.
			if (cat.source == null || cat.source.isEmpty()) {
				// Drop commands without pattern
				group.categories.remove (cat);
				i--;
				continue;
			}
			names.add (cat.source);
		}
		// List rows follow the remaining categories in order.
		list.setAdapter (new ArrayAdapter (this, android.R.layout.simple_list_item_1, android.R.id.text1, names));
		list.setOnItemLongClickListener (new CommandLongClickListener (this, list));
		list.setOnItemClickListener (new CommandItemClickListener (this, list));
	}
	
	/**
	 * Starts adding of new command
	 * 
	 * @param editCommand pattern of an existing command (optional)
	 */
	public final void startAddCommand (String editCommand) {
		Intent intent = new Intent (this, AddCommandActivity.class);
		intent.putExtra("groupname", group.name);
		// Editing passes the pattern, which AddCommandActivity uses to find the command in the
		// group.
		if (editCommand != null) {
			intent.putExtra("pattern", editCommand);
		} else if (CommandsManagerActivity.secureMode && CommandsManagerActivity.definition.actions.size() >= 10) {
			// In this mode at most 10 commands can be added
			Toast.makeText (this, String.format(getString (StringIds2.commandLimitReached), Integer.valueOf(CommandsManagerActivity.maxEntries)), Toast.LENGTH_SHORT).show();
			intent = null;
		}
		if (intent != null) {
			startActivityForResult (intent, 1235);
		}
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent intent) {
		super.onActivityResult (requestCode, resultCode, intent);
		
		// Any return from the command screen, saved or cancelled, rebuilds the list.
		if (requestCode == 1235) {
			refreshCommandList ();
		}
	}
	
	/**
	 * Starts adding a new command
	 */
	public void onAddCommand (View v) {
		startAddCommand((String) null);
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (LayoutIds.commandList);
		
		if (getIntent().hasExtra("groupname")) {
			group = CommandsManagerActivity.definition.commandGroups.findByName(getIntent().getStringExtra("groupname"));
		}
		refreshCommandList ();
	}
}
