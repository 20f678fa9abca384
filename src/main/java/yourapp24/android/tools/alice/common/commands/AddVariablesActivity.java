/*
 * Creates or edits a variable of the shared definition, which is either numeric with optional
 * bounds or of the default type with a list of values. onCreate loads the variable named by the
 * "varname" extra or starts a new default-type one, and onRadioChange switches the visible section
 * and the type. Values are edited in AddVarValueActivity, started by startAddValue with request
 * code 1236; on its return reloadValues rebuilds the list. Both onStore and onAddVarValue check
 * the name and call saveVariable, which registers a new variable once.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.ArrayList;

import yourapp24.aiml.PatternValue;
import yourapp24.aiml.ValueList;
import yourapp24.aiml.VarType;
import yourapp24.aiml.Variable;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * Activity class to create or edit a variable.
 */
public class AddVariablesActivity extends CommonActivity {
	EditText nameField;
	private EditText minField;
	private EditText maxField;
	
	/**
	 * True until saveVariable first adds the variable to the definition, so it is added only once
	 * even across several value additions.
	 */
	private boolean isNew = false;
	
	Variable variable;
	
	Activity activity = this;
	
	/**
	 * Stores variable
	 */
	private void saveVariable () {
		// Names are stored wrapped in percent signs, e.g. input "city" becomes "%city%"; onCreate
		// strips them again for display.
		this.variable.name = "%"+nameField.getText().toString()+"%";
		// Bounds are only updated for numeric variables; an empty field clears the bound, and
		// non-integer text makes Integer.parseInt throw.
		if (variable.type == VarType.numeric) {
			String min = minField.getText().toString();
			String max = maxField.getText().toString();
			if (! min.equals("")) {
				variable.min = Integer.parseInt (min);
			} else {
				variable.min = null;
			}
			if (!max.equals("")) {
				variable.max = Integer.parseInt (max);
			} else {
				variable.max = null;
			}
		}
		if (isNew) {
			CommandsManagerActivity.definition.variables.add(variable);	
			isNew = false;
		}
	}
	
	/**
	 * Reloads var entries visually
	 */
	public final void reloadValues () {
		ListView list = (ListView) findViewById (ViewIds.listView);

		ArrayList items = new ArrayList ();
		// Creating the child list here lets AddVarValueActivity append to it.
		if (variable.children == null) {
			variable.children = new ValueList ();
		}
		// The first row is the new-value entry, so row positions are one ahead of the indexes in
		// children.
		items.add(getString(StringIds2.newValueItem));
		for (int i=0; i < variable.children.size(); i++) {
			PatternValue item = (PatternValue) variable.children.get(i);
			items.add (item.text);
		}
		list.setAdapter (new ArrayAdapter (this, android.R.layout.simple_list_item_1, android.R.id.text1, items));
		list.setOnItemLongClickListener (new VarLongClickListener (this, list));
		list.setOnItemClickListener (new VarItemClickListener (this, list));
	}
	
	/**
	 * Launches control to add/edit var values
	 *
	 * @param value An entry to preset; null if to add new entry
	 */
	public final void startAddValue (String value) {
		Intent intent = new Intent (this, AddVarValueActivity.class);
		intent.putExtra("varname", variable.name);
		if (value != null) {
			intent.putExtra("value", value);
		}
		// Request code 1236 is matched in onActivityResult to refresh the values after any return.
		startActivityForResult (intent, 1236);
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent intent) {
		super.onActivityResult (requestCode, resultCode, intent);
		
		if (requestCode == 1236) {
			reloadValues ();
		}
	}
	
	/** 
	 * Stores the variable and starts adding a new value at pressing button
	 */
	public void onAddVarValue (View v) {
		if (nameField.getText().toString() == null || nameField.getText().toString().equals("")) {
			Toast.makeText(this, getString (StringIds2.varNameEmpty), Toast.LENGTH_SHORT).show();
		} else {
			// Uniqueness is checked with the percent-wrapped name; the identity test lets the
			// variable keep its own name.
			Variable sameVar = CommandsManagerActivity.definition.variables.findByName("%"+nameField.getText().toString()+"%");
			if (sameVar != null && sameVar != variable) {
				Toast.makeText (this, getString (StringIds2.varExists), Toast.LENGTH_SHORT).show ();
			} else {
				// The variable is saved first because AddVarValueActivity looks it up in the
				// definition by name.
				saveVariable();
				startAddValue (null);
			}
		}
	}
	
	/**
	 * Finishes activity without doing something
	 */
	public void onCancel (View v) {
		finish ();
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (LayoutIds.addVariable);
		minField = (EditText) findViewById (ViewIds.minField);
		maxField = (EditText) findViewById (ViewIds.maxField);
		nameField = (EditText) findViewById (ViewIds.nameField);
		nameField.addTextChangedListener (new VarNameTextWatcher (this));
		if (getIntent().hasExtra ("varname")) {
			isNew = false;
			variable = CommandsManagerActivity.definition.variables.findByName(getIntent().getStringExtra ("varname"));
			// replace removes every percent sign, not only the wrapping ones.
			nameField.setText(variable.name.replace("%", ""));
			if (variable.type == VarType.numeric) {
				if (variable.min != null) {
					minField.setText(""+variable.min);
				}
				if (variable.max != null) {
					maxField.setText (""+variable.max);
				}
				// Passing the radio view selects it and shows the matching section as if it had
				// been tapped.
				onRadioChange (findViewById (ViewIds.numericRadio));
			} else {
				reloadValues();
				onRadioChange (findViewById (ViewIds.defaultRadio));
			}
		} else {
			variable = new Variable ();
			isNew = true;
			variable.type = VarType.default_type;
			// New variables start with the default type and an empty value list.
			reloadValues ();
		}
	}
	
	/** 
	 * Changes layout at type of control change
	 */
	public void onRadioChange (View view) {
		((RadioButton) view).setChecked(true);
		if (view.getId() == ViewIds.numericRadio) {
			((LinearLayout) findViewById (ViewIds.numericLayout)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById (ViewIds.valuesLayout)).setVisibility(View.GONE);
			// Switching the radio also changes the stored type, so a later saveVariable treats the
			// variable accordingly.
			variable.type = VarType.numeric;
		} else if (view.getId() == ViewIds.defaultRadio) {
			((LinearLayout) findViewById (ViewIds.valuesLayout)).setVisibility (View.VISIBLE);
			((LinearLayout) findViewById (ViewIds.numericLayout)).setVisibility (View.GONE);
			variable.type = VarType.default_type;
			reloadValues ();
		}
	}
	
	/**
	 * Saves variable
	 */
	public void onStore (View v) {
		if (nameField.getText().toString().equals("")) {
			Toast.makeText (this, getString (StringIds2.varNameEmpty), Toast.LENGTH_SHORT).show ();
		} else {
			Variable sameVar = CommandsManagerActivity.definition.variables.findByName("%"+nameField.getText().toString()+"%");
			if (sameVar != null && sameVar != variable) {
				Toast.makeText (this, getString (StringIds2.varExists), Toast.LENGTH_SHORT).show ();
			} else {
				saveVariable ();
				// Unlike onAddVarValue, this also persists the definition and closes the screen.
				CommandsManagerActivity.saveDefinition(this);
				finish();
			}
		}
	}
}
