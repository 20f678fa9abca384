/*
 * Adds or edits one value of a variable in the shared definition. onCreate finds the variable from
 * the "varname" extra and, if a "value" extra matches an existing value's text, loads it for
 * editing; otherwise a new PatternValue is prepared. onStore writes the text and the optional
 * extra text back, appends new values to the variable and saves the definition.
 */
package yourapp24.android.tools.alice.common.commands;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.TreeMap;

import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;

/** 
 * New var value adding Activity.
 *
 */
public class AddVarValueActivity extends CommonActivity {
	private Variable variable;
	private PatternValue value;
	
	TextView titleView;
	private EditText valueField, extraField;
	private boolean isNew = false;
	
	/**
	 * Cancels activity
	 */
	public void onCancel (View v) {
		finish();
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		
		setContentView (LayoutIds.addVarValue);
		
		titleView = (TextView) findViewById (ViewIds.titleView);
		valueField = (EditText) findViewById (ViewIds.valueField);
		extraField = (EditText) findViewById (ViewIds.valueExtraField);
		valueField.addTextChangedListener (new VarValueTextWatcher (this));

		if (getIntent().hasExtra("varname")) {
			variable = CommandsManagerActivity.definition.variables.findByName(getIntent().getStringExtra("varname"));
			if (getIntent().hasExtra ("value")) {
				// Values are matched by text; no match (-1) leaves value null, so a new one is
				// created below.
				int valueIndex = variable.children.indexOfText(getIntent().getStringExtra("value"));
				if (valueIndex != -1) {
					value = (PatternValue) variable.children.get (valueIndex);
					isNew = false;
					valueField.setText(value.text);
					// The extra text is the first entry of the list stored under the variable's
					// own name in defaults.
					if (value.defaults != null && value.defaults.containsKey(variable.name)) {
						extraField.setText((CharSequence) ((ArrayList) value.defaults.get(variable.name)).get(0));
					}
				}
			}
		}
		// This also covers an intent without "value".
		if (value == null) {
			value = new PatternValue ();
			isNew = true;
		}
	}
	
	/**
	 * Stores entry and saves the definition
	 */
	public void onStore (View v) {
		if (valueField.getText().toString().equals("")) {
			Toast.makeText (this, getString(StringIds2.valueEmpty), Toast.LENGTH_SHORT).show();
			return;
		}
		value.text = valueField.getText().toString();
		// A non-empty extra replaces defaults with a single entry, e.g. variable "%city%" with
		// extra "x" gives {"%city%": ["x"]}; an empty extra clears defaults.
		if (! extraField.getText().toString().equals("")) {
			value.defaults = new TreeMap ();
			ArrayList bindList = new ArrayList();
			bindList.add (extraField.getText().toString());
			value.defaults.put(variable.name, bindList);
		} else {
			value.defaults = null;
		}
		// Only new values are appended; edited ones are changed in place.
		if (isNew) {
			variable.children.add(value);
		}
		CommandsManagerActivity.saveDefinition(this);
		finish();
	}
}
