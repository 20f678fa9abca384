/*
 * Creates or renames a command group in the shared definition held by CommandsManagerActivity.
 * onCreate loads the group named by the "name" extra or starts a new one, and onStore validates
 * the name, parses the priority, appends a new group and saves the definition.
 */
package yourapp24.android.tools.alice.common.commands;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import yourapp24.aiml.CategoryGroup;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * Command group add/edit activity
 * 
 */
public class AddCommandGroupActivity extends CommonActivity {
	private EditText nameField, intervalField;
	private boolean isNew = false;
	private CategoryGroup group;
	
	/** 
	 * Returns to parent activity at cancel press
	 */
	public void onCancel (View v) {
		finish ();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView (LayoutIds.addCommandGroup);
		
		nameField = (EditText) findViewById (ViewIds.nameField);
		// The priority is shown in and read from the view bound as priorityField.
		intervalField = (EditText) findViewById (ViewIds.priorityField);
		
		if (getIntent().hasExtra("name")) {
			isNew  = false;
			group = CommandsManagerActivity.definition.commandGroups.findByName(getIntent().getExtras().getString("name"));
			nameField.setText(group.name);
			intervalField.setText (group.priority+"");
		} else {
			isNew = true;
			group = new CategoryGroup();
		}
	}
	
	/**
	 * Stores group entry and saves the definition
	 */
	public void onStore (View v) {
		group.name = nameField.getText().toString();
		// An empty name stops the store with a message and keeps the activity open.
		if (group.name == null || group.name.equals("")) {
			Toast.makeText (this, StringIds2.groupNameEmpty, Toast.LENGTH_SHORT).show();
			nameField.requestFocus();
			return;
		}
		try {
			// A blank or non-numeric priority is stored as 0.
			group.priority = Integer.parseInt (intervalField.getText().toString());
		} catch (NumberFormatException nfe) {
			group.priority = 0;
		}
		// A new group joins the definition only on store, so cancelling adds nothing.
		if (isNew) {
			CommandsManagerActivity.definition.commandGroups.add (group);
		}
		CommandsManagerActivity.saveDefinition(AddCommandGroupActivity.this);
		finish();
	}
}
