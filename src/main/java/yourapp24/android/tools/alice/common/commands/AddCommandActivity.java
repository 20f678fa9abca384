/*
 * Edits one command (a Category) inside a command group of the shared definition held statically
 * by CommandsManagerActivity. onCreate binds the form and its listeners, then either loads the
 * command named by the "pattern" extra from the group named by "groupname" or starts a fresh
 * Category. Extra exec-command fields are created at runtime by addExecField, both while loading
 * and on the add button. onStore validates the pattern, copies the fields back into the Category,
 * registers the variables it needs, attaches a new command to its group and the action list, then
 * saves the definition and finishes.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import yourapp24.aiml.Category;
import yourapp24.aiml.CategoryGroup;
import yourapp24.aiml.RandomList;
import yourapp24.aiml.ResponseItem;
import yourapp24.aiml.Template;
import yourapp24.aiml.TemplateList;
import yourapp24.aiml.TemplateMatcher;
import yourapp24.aiml.VarType;
import yourapp24.aiml.Variable;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * Command add/edit activity 
 *
 */
public class AddCommandActivity extends CommonActivity {
	/**
	 * Group given by the "groupname" extra; new commands are appended to its categories on store.
	 */
	private CategoryGroup group;
	/**
	 * Category being edited; for an existing command it is the same object held in the group, so
	 * onStore changes it in place.
	 */
	private Category command;
	
	private EditText nameField, descriptionField, extraField;
	EditText urlField, patternField, commandField;
	private Spinner intervalSpinner;
	
	LinearLayout execCommandsLayout, exec1Layout, exec2Layout, exec3Layout;
	/**
	 * EditText fields created by addExecField, in display order; stays null until the first one is
	 * added, which onStore uses to skip rebuilding the exec template.
	 */
	private ArrayList execFields;
	
	/**
	 * True only when no "pattern" extra was given; decides in onStore whether the command is
	 * appended to the group and the action list.
	 */
	private boolean isNew = false;
	
	Activity activity = this;
	
	/** 
	 * Adds an exec command field at click on add command button
	 */
	public void onAddCommand (View v) {
		addExecField ("");
	}
	
	/**
	 * Adds command entry field
	 * 
	 * @param value initial text of the field
	 */
	private void addExecField (String value) {
		if (execFields == null) {
			execFields = new ArrayList();
		}
		EditText newEntry = new EditText (activity);
		newEntry.setLayoutParams(new ViewGroup.LayoutParams (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		newEntry.setText (value);
		// The field is kept both in execFields, from which onStore reads the texts, and in the
		// on-screen container.
		execFields.add (newEntry);
		execCommandsLayout.addView (newEntry);
	}
	
	/**
	 * Returns to parent activity at cancel press
	 */
	public void onCancel (View v) {
		finish ();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView (LayoutIds.addCommand);
		
		// Load some visual controls
		exec1Layout = (LinearLayout) findViewById (ViewIds.exec1Layout);
		exec2Layout = (LinearLayout) findViewById (ViewIds.exec2Layout);
		exec3Layout = (LinearLayout) findViewById (ViewIds.exec3Layout);
		execCommandsLayout = (LinearLayout) findViewById (ViewIds.execCommandsLayout);
		
		patternField = (EditText) findViewById (ViewIds.patternField);
		commandField = (EditText) findViewById (ViewIds.commandField);
		// The priority is shown in and read from the view bound as priorityField.
		nameField = (EditText) findViewById (ViewIds.priorityField);
		intervalSpinner = (Spinner) findViewById (ViewIds.intervalSpinner);
		urlField = (EditText) findViewById (ViewIds.urlField); 
		extraField = (EditText) findViewById (ViewIds.extraField);
		descriptionField = (EditText) findViewById (ViewIds.descriptionField);
		
		// Some events
		patternField.setOnFocusChangeListener(new AddCommandFocusListener (this));
		commandField.setOnFocusChangeListener(new CommandNameFocusListener (this));
		urlField.setOnFocusChangeListener(new AddDescriptionFocusListener (this));
		intervalSpinner.setOnItemSelectedListener(new CommandTypeSelectedListener (this));
		
		if (getIntent().hasExtra("groupname")) {
			group = CommandsManagerActivity.definition.commandGroups.findByName(getIntent().getExtras().getString("groupname"));
		}
		
		// Editing needs "groupname" as well, since the command is looked up in that group's
		// categories.
		if (getIntent().hasExtra("pattern")) {
			isNew = false;
			command = group.categories.findByPattern(getIntent().getExtras().getString("pattern"));
			
			// Basic setup
			patternField.setText (command.source);
			nameField.setText (command.priority+"");
			// The command text lives in the first item of the first template; onStore writes it
			// back to the same place.
			commandField.setText (((ResponseItem) ((Template) command.templates.get(0)).items.get(0)).text);
			// type holds the spinner position as a decimal string, e.g. "2" selects the third
			// entry; onStore stores it the same way.
			intervalSpinner.setSelection (Integer.parseInt (command.type), true);
			urlField.setText (command.url);
			extraField.setText (command.user);
			descriptionField.setText (command.pass);
			// Exec commands
			if (command.templates.size() > 1) {
				Template exec = command.templates.findByName("exec_commands");
				if (exec != null) {
					for (int i=0; i < exec.items.size(); i++) {
						addExecField (((ResponseItem) exec.items.get(i)).text);
					}
				}
			}
		} else {
			isNew = true;
			command = new Category ();
		}
	}
	
	/**
	 * Stores command into the definition and saves it
	 */
	public void onStore (View v) {
		// Check pattern to be not empty
		command.source = patternField.getText().toString();
		if (command.source == null || command.source.equals("")) {
			// Pattern empty
			Toast.makeText (this, StringIds2.patternEmpty, Toast.LENGTH_SHORT).show();
			patternField.requestFocus();
			return;
		}
		
		// Check pattern to be unique
		Category sameCommand = null;
		if (CommandsManagerActivity.definition.actions != null) {
			sameCommand = CommandsManagerActivity.definition.actions.findByPattern(command.source);
		}
		// Uniqueness is checked across all actions, not only this group; the identity comparison
		// lets an edited command keep its own pattern.
		if (sameCommand != null && sameCommand != command) {
			// Command with same pattern exists already
			Toast.makeText(this, StringIds2.commandExists, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Priority
		try {
			// A blank or non-numeric priority is stored as 0.
			command.priority = Integer.parseInt (nameField.getText().toString());
		} catch (NumberFormatException nfe) {
			command.priority = 0;
		}
		
		// Basic setup
		command.action = "ZUSTAND_USER_DEFINED";
		// required is rebuilt on each store from the placeholders found in the pattern.
		command.required = new ArrayList();
		ArrayList patternVars = TemplateMatcher.extractPlaceholders  (command.source);
		for (int i=0; i < patternVars.size(); i++) {
			String curVar = (String) patternVars.get (i);
			Variable var = CommandsManagerActivity.definition.variables.findByName(curVar);
			// A placeholder with no matching variable gets a new, empty Variable added to the
			// shared definition.
			if (var == null) {
				// Variable not found; create one
				var = new Variable ();
				var.name = curVar;
				CommandsManagerActivity.definition.variables.add(var);
			}
			// Only variables that have values or are numeric are listed as required, each at most
			// once.
			if ((var.children != null && var.children.size() > 0) || var.type == VarType.numeric) {
				// Variables with values or of numeric type are required names
				if (command.required == null) {
					command.required = new ArrayList ();
				}
				if (! command.required.contains(curVar)) {
					command.required.add(curVar);
				}
			}
		}
		command.type = intervalSpinner.getSelectedItemPosition()+"";
		command.url = urlField.getText().toString();
		if (! command.url.contains("://")) {
			// Add default http protocol
			command.url = "http://"+command.url;
		}
		command.url = command.url;
		command.user = extraField.getText().toString();
		command.pass = descriptionField.getText().toString();
		if (command.templates == null) {
			command.templates = new TemplateList ();
		}
		
		// First response item
		Template ta;
		// Existing templates and items are reused, so for an edited command only the text of the
		// first response item is replaced.
		if (command.templates.size () > 0) {
			ta = (Template) command.templates.get (0);
		} else {
			ta = new Template ();
			command.templates.add(ta);
		}
		ResponseItem ra;
		if (ta.items.size() > 0) {
			ra = (ResponseItem) ta.items.get(0);
		} else {
			ra = new ResponseItem ();
			ta.items.add(ra);
		}
		ra.text = commandField.getText().toString();
		
		// Update exec_commands template
		if (execFields != null && execFields.size() > 0) {
			Template exec = command.templates.findByName("exec_commands");
			if (exec == null) {
				exec = new Template ();
				exec.name = "exec_commands";
				command.templates.add (exec);
			}
			// The item list is replaced, so removed texts vanish; empty texts and repeats are
			// skipped, e.g. fields "a", "", "a" store one item "a".
			exec.items = new RandomList ();
			
			for (int i=0; execFields != null && i < execFields.size(); i++) {
				String cmd = ((EditText) execFields.get (i)).getText().toString();
				if (cmd != null && !cmd.equals("") && exec.items.findByText(cmd) == null) {
					ResponseItem ri = new ResponseItem ();
					ri.text = cmd;
					exec.items.add (ri);
				}
			}
		}
		
		command.group = group;
		// New commands join both their group and the global action list only here, so cancelling
		// leaves the definition untouched.
		if (isNew) {
			group.categories.add (command);
			CommandsManagerActivity.definition.actions.add(command);
		}
		// Saves the whole shared definition before returning to the list, which refreshes on its
		// result.
		CommandsManagerActivity.saveDefinition(AddCommandActivity.this);
		finish();
	}
}
