/*
 * Builds and shows a dialog for editing a command pattern: a text field prefilled with
 * initialText, a spinner that inserts variables from the shared CommandsManagerActivity.definition
 * at the cursor, and store and cancel buttons. Callers set initialText before show(), since show()
 * reads it once, while storeListener is read only when store is clicked. The spinner's
 * VariableInsertListener and the store button's StoreClickListener both reach back into this
 * object for textWatcher and storeListener.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import yourapp24.android.tools.alice.common.ColorIds;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;

public final class CommandEditDialog
{
    Activity activity;
    AlertDialog dialog;
    String title;
    /**
     * Null means the store button just closes the dialog.
     */
    StoreCallback storeListener = null;
    String initialText = "";
    TextWatcher textWatcher = null;

    public CommandEditDialog(Activity activity, String title)
    {
        this.activity = activity;
        this.title = title;
    }

    public final void show()
    {
        View view = this.activity.getLayoutInflater().inflate(LayoutIds.commandEditDialog, null);

        Spinner variablesSpinner = (Spinner) view.findViewById(ViewIds.variablesSpinner);

        EditText grammarEditText = (EditText) view.findViewById(ViewIds.grammarEdit);

        TextView txt = (TextView) view.findViewById(ViewIds.dialogTitle);

        if(this.title != null) txt.setText(title);

        grammarEditText.setText(this.initialText);
        // Puts the cursor at the end, so a variable picked straight away is appended rather than
        // placed at the start.
        grammarEditText.setSelection(grammarEditText.getText().toString().length());

        this.textWatcher = new NoOpTextWatcher(this);

        grammarEditText.addTextChangedListener(this.textWatcher);

        ArrayAdapter<String> variablesAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item);

        variablesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // first entry is a placeholder, the variables follow without their % marks
        variablesAdapter.add(this.activity.getString(StringIds2.selectVariable));
        for (int i = 0; i < CommandsManagerActivity.definition.variables.size(); i++)
        {
            // Example: a variable named %city% is listed as city and VariableInsertListener adds
            // the marks back; the variable at index i here sits at spinner position i + 1.
            variablesAdapter.add(CommandsManagerActivity.definition.variables.get(i).name.replace("%", ""));
        }
        variablesSpinner.setAdapter(variablesAdapter);

        variablesSpinner.setSelection(0);

        variablesSpinner.setOnItemSelectedListener(new VariableInsertListener(this, grammarEditText, variablesSpinner));

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        if(Build.VERSION.SDK_INT < 14) view.setBackgroundColor(this.activity.getResources().getColor(ColorIds.dialogBackground));
        builder.setView(view);
        builder.setPositiveButton(this.activity.getString(StringIds2.store), new StoreClickListener(this, grammarEditText));
        builder.setNegativeButton(this.activity.getString(StringIds2.cancel), new DismissClickListener(this));
        this.dialog = builder.create();
        builder.show();
    }
}
