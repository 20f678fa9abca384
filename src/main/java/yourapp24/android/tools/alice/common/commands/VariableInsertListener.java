/*
 * Inserts the variable picked in CommandEditDialog's spinner into the pattern field at the cursor,
 * wrapped in % marks, then resets the spinner to its placeholder.
 */
package yourapp24.android.tools.alice.common.commands;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

final class VariableInsertListener implements AdapterView.OnItemSelectedListener
{
    final CommandEditDialog owner;
    private final EditText text;
    private final Spinner spinner;

    VariableInsertListener(CommandEditDialog owner, EditText text, Spinner spinner)
    {
        this.owner = owner;
        this.text = text;
        this.spinner = spinner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Position 0 is the placeholder, so the callback caused by resetting the selection below
        // is ignored too.
        if (position > 0)
        {
            String varToInsert = "%" + parent.getItemAtPosition(position).toString() + "%";
            int start = this.text.getSelectionStart();
            int end = this.text.getSelectionEnd();
            // Backward selections report end before start; swapping keeps the range ordered, e.g.
            // 7..3 becomes 3..7. With no selection both are equal and %name% is simply inserted.
            if (end < start)
            {
                start = this.text.getSelectionEnd();
                end = this.text.getSelectionStart();
            }
            this.text.removeTextChangedListener(this.owner.textWatcher);

            Editable editableText = this.text.getText();
            editableText.replace(start, end, varToInsert);

            this.text.addTextChangedListener(this.owner.textWatcher);

            // Resetting lets the same variable be picked again, since a spinner reports a
            // selection only when it changes.
            this.spinner.setSelection(0);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
